// 加密机 md5 生成服务的替身：替代加密机的 md5 生成服务（4571 端口）。
// EncryptMachineExtServiceImpl.getMd5 向 diit.encrypt-machine-ext.dataMd5.md5GenerateUrl POST {"data": "<json 字符串>"}，
// 这里应答 {"data": "<该字符串按 UTF-8 计算的小写十六进制 md5>"}；请求不是这种格式时应答 400。
// 用法：node md5-server.js
'use strict';
const http = require('http');
const crypto = require('crypto');

const PORT = 4571;
const HOST = '127.0.0.1';

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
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
}).listen(PORT, HOST, () => console.log(`md5 stand-in listening on ${HOST}:${PORT}`));
