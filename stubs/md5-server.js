// 加密机 md5 生成服务的替身（stand-in for the encryption machine's MD5 service, 008_ext）
// EncryptMachineExtServiceImpl.getMd5 POSTs {"data": "<json string>"} to diit.encrypt-machine-ext.dataMd5.md5GenerateUrl;
// this server answers {"data": "<lower-case hex MD5 of that string, UTF-8>"}.
// Start: node stubs/md5-server.js   (listens on 127.0.0.1:4571, or MD5_PORT)
const http = require('http');
const crypto = require('crypto');

const port = Number(process.env.MD5_PORT || 4571);

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    let data;
    try {
      data = JSON.parse(Buffer.concat(chunks).toString('utf8')).data;
    } catch (e) {
      data = undefined;
    }
    if (req.method !== 'POST' || typeof data !== 'string') {
      res.writeHead(400, { 'Content-Type': 'application/json' });
      res.end(JSON.stringify({ msg: 'POST a JSON body {"data": "<string>"}' }));
      return;
    }
    const md5 = crypto.createHash('md5').update(data, 'utf8').digest('hex');
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ data: md5 }));
  });
}).listen(port, '127.0.0.1', () => console.log(`md5 stand-in listening on 127.0.0.1:${port}`));
