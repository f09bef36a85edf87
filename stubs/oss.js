// 阿里云 OSS 替身：替代阿里云对象存储 OSS 服务（默认 4569 端口）。
// 处理 aliyun-sdk-oss 客户端上传用到的请求：查询存储空间是否存在（doesBucketExist 发 GET /bucket?acl）、
// 创建存储空间（PUT /bucket）、上传对象（putObject 发 PUT /bucket/key），以及取回对象（GET/HEAD）；
// 对象与元数据存放在 /tmp/bpm-stubs/oss/<bucket>/ 下，应答带 OSS 的 ETag（大写 MD5）、x-oss-hash-crc64ecma、
// x-oss-request-id 头，出错时返回 OSS 格式的 XML 错误。客户端的 endpoint 为 IP 地址，走路径式访问（/bucket/key）。
// 用法：node oss.js [port]
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const PORT = Number(process.argv[2] || 4569);
const HOST = '127.0.0.1';
const STORE_DIR = '/tmp/bpm-stubs/oss';

// CRC-64/XZ（ECMA-182），OSS 用它校验对象内容
const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
  let c = BigInt(n);
  for (let k = 0; k < 8; k++) c = c & 1n ? (c >> 1n) ^ 0xC96C5795D7870F42n : c >> 1n;
  return c;
});
function crc64(data) {
  let crc = 0xFFFFFFFFFFFFFFFFn;
  for (const b of data) crc = CRC_TABLE[Number((crc ^ BigInt(b)) & 0xFFn)] ^ (crc >> 8n);
  return (crc ^ 0xFFFFFFFFFFFFFFFFn).toString();
}

function send(res, status, headers, body) {
  const requestId = crypto.randomBytes(12).toString('hex').toUpperCase();
  res.writeHead(status, { 'x-oss-request-id': requestId, Server: 'AliyunOSS', Date: new Date().toUTCString(), ...headers });
  res.end(body);
}

function error(res, status, code, message, req) {
  const body = `<?xml version="1.0" encoding="UTF-8"?>\n<Error>\n  <Code>${code}</Code>\n  <Message>${message}</Message>\n` +
    `  <RequestId>${crypto.randomBytes(12).toString('hex').toUpperCase()}</RequestId>\n  <HostId>${req.headers.host}</HostId>\n</Error>\n`;
  send(res, status, { 'Content-Type': 'application/xml' }, req.method === 'HEAD' ? undefined : body);
}

function handle(req, res, body) {
  const url = new URL(req.url, `http://${req.headers.host || HOST}`);
  let [, bucket = '', key = ''] = url.pathname.match(/^\/([^/]*)\/?(.*)$/);
  key = decodeURIComponent(key);
  if (!/^[a-z0-9][a-z0-9-]{1,62}$/.test(bucket)) return error(res, 400, 'InvalidBucketName', 'The specified bucket is not valid.', req);
  const bucketDir = path.join(STORE_DIR, bucket);
  const exists = fs.existsSync(bucketDir);

  if (!key) {
    if (req.method === 'PUT' && !url.searchParams.has('acl')) {
      fs.mkdirSync(bucketDir, { recursive: true });
      return send(res, 200, { Location: `/${bucket}` });
    }
    if (!exists) return error(res, 404, 'NoSuchBucket', 'The specified bucket does not exist.', req);
    if (req.method === 'GET' && url.searchParams.has('acl')) {
      return send(res, 200, { 'Content-Type': 'application/xml' }, '<?xml version="1.0" encoding="UTF-8"?>\n<AccessControlPolicy><Owner><ID>0</ID>' +
        '<DisplayName>0</DisplayName></Owner><AccessControlList><Grant>private</Grant></AccessControlList></AccessControlPolicy>');
    }
    return error(res, 501, 'NotImplemented', 'The stand-in does not implement this bucket operation.', req);
  }

  if (!exists) return error(res, 404, 'NoSuchBucket', 'The specified bucket does not exist.', req);
  const file = path.join(bucketDir, 'objects', key);
  if (!file.startsWith(path.join(bucketDir, 'objects') + path.sep)) return error(res, 400, 'InvalidObjectName', 'The specified object is not valid.', req);
  const metaFile = path.join(bucketDir, 'meta', key + '.json');

  if (req.method === 'PUT') {
    const md5 = crypto.createHash('md5').update(body).digest('hex').toUpperCase();
    const meta = { 'Content-Type': req.headers['content-type'] || 'application/octet-stream', ETag: `"${md5}"`, 'x-oss-hash-crc64ecma': crc64(body) };
    for (const f of [file, metaFile]) fs.mkdirSync(path.dirname(f), { recursive: true });
    fs.writeFileSync(file, body);
    fs.writeFileSync(metaFile, JSON.stringify(meta));
    return send(res, 200, { ETag: meta.ETag, 'x-oss-hash-crc64ecma': meta['x-oss-hash-crc64ecma'] });
  }
  if (!fs.existsSync(file) || !fs.existsSync(metaFile)) return error(res, 404, 'NoSuchKey', 'The specified key does not exist.', req);
  if (req.method === 'GET' || req.method === 'HEAD') {
    const meta = JSON.parse(fs.readFileSync(metaFile, 'utf8'));
    const stat = fs.statSync(file);
    return send(res, 200, { ...meta, 'Content-Length': stat.size, 'Last-Modified': stat.mtime.toUTCString() },
      req.method === 'GET' ? fs.readFileSync(file) : undefined);
  }
  error(res, 405, 'MethodNotAllowed', 'The specified method is not allowed against this resource.', req);
}

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    console.log(`${req.method} ${req.headers.host} ${req.url}`);
    try { handle(req, res, Buffer.concat(chunks)); } catch (e) { error(res, 500, 'InternalError', String(e.message), req); }
  });
}).listen(PORT, HOST, () => console.log(`OSS stand-in listening on ${HOST}:${PORT}`));
