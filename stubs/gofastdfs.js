// go-fastdfs 替身：替代 go-fastdfs 文件服务器（默认 4570 端口，组名 group1）。
// 处理 go-fastdfs 的 HTTP 上传：POST /group1/upload（multipart 字段 file、path 与 output=json），
// 把文件存到 /tmp/bpm-stubs/gofastdfs/ 下，按 go-fastdfs 的 json 格式应答
// （url、md5、path、domain、scene、size、mtime、scenes、retmsg、retcode、src）；
// GET /group1/<路径> 取回已存的文件。
// 用法：node gofastdfs.js [port]
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const PORT = Number(process.argv[2] || 4570);
const HOST = '127.0.0.1';
const GROUP = 'group1';
const DOMAIN = `http://${HOST}:${PORT}`;
const STORE_DIR = '/tmp/bpm-stubs/gofastdfs';

function send(res, status, body, type) {
  res.writeHead(status, { 'Content-Type': type || 'text/plain; charset=utf-8' });
  res.end(body);
}

// 拼出 files 下的相对目录并拒绝跳出存储目录的路径
function safe(rel) {
  const p = path.normalize(rel).replace(/^[\\/]+/, '');
  return p.startsWith('..') ? null : p;
}

async function upload(req, res, body) {
  const form = await new Response(body, { headers: { 'content-type': req.headers['content-type'] || '' } }).formData();
  const file = form.get('file');
  const fail = (msg) => send(res, 200, JSON.stringify({ retcode: 1, retmsg: msg }));
  if (!file || typeof file === 'string') return fail('(error)file is null');
  const now = new Date();
  const p2 = (n) => String(n).padStart(2, '0');
  const dir = safe(form.get('path') ||
    `default/${now.getFullYear()}${p2(now.getMonth() + 1)}${p2(now.getDate())}/${p2(now.getHours())}/${p2(now.getMinutes())}`);
  const name = path.basename(file.name || '');
  if (dir === null || !name) return fail('(error)invalid path');
  const content = Buffer.from(await file.arrayBuffer());
  const target = path.join(STORE_DIR, dir, name);
  fs.mkdirSync(path.dirname(target), { recursive: true });
  fs.writeFileSync(target, content);
  const src = `/${GROUP}/${dir.split(path.sep).join('/')}/${name}`;
  const url = `${DOMAIN}${encodeURI(src)}?name=${encodeURIComponent(name)}&download=1`;
  send(res, 200, JSON.stringify({
    url, md5: crypto.createHash('md5').update(content).digest('hex'), path: src, domain: DOMAIN,
    scene: 'default', size: content.length, mtime: Math.floor(fs.statSync(target).mtimeMs / 1000), scenes: 'default',
    retmsg: '', retcode: 0, src,
  }), 'application/json; charset=utf-8');
}

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const url = new URL(req.url, DOMAIN);
    if (req.method === 'POST' && url.pathname === `/${GROUP}/upload`) {
      upload(req, res, Buffer.concat(chunks)).catch((e) => send(res, 400, String(e)));
    } else if (req.method === 'GET' && url.pathname.startsWith(`/${GROUP}/`)) {
      const rel = safe(decodeURIComponent(url.pathname.slice(GROUP.length + 2)));
      const file = rel && path.join(STORE_DIR, rel);
      if (!file || !fs.existsSync(file) || !fs.statSync(file).isFile()) return send(res, 404, 'file not found');
      send(res, 200, fs.readFileSync(file), 'application/octet-stream');
    } else {
      send(res, 404, 'not found');
    }
  });
}).listen(PORT, HOST, () => console.log(`go-fastdfs stand-in listening on ${HOST}:${PORT}`));
