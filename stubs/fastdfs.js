// FastDFS 替身：替代 FastDFS 的 tracker（默认 22122 端口）与 storage（默认 23000 端口）。
// 只讲上传用到的那部分 FastDFS 二进制协议（包头：8 字节大端包长 + 1 字节命令 + 1 字节状态）：
// tracker 的“不指定组查询存储服务器”(101)，storage 的“上传文件”(11)，
// 以及两者都有的“退出”(82)；其它命令应答 EINVAL。文件写到 /tmp/bpm-stubs/fastdfs/store0/data/XX/YY/ 下，
// 返回真实格式的组名与远程文件名（M00/XX/YY/ + 27 位 base64 + 随机补位 + .扩展名）。
// 用法：node fastdfs.js [trackerPort] [storagePort]
'use strict';
const net = require('net');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const zlib = require('zlib');

const TRACKER_PORT = Number(process.argv[2] || 22122);
const STORAGE_PORT = Number(process.argv[3] || 23000);
const HOST = '127.0.0.1';
const GROUP = 'group1';
const STORE_DIR = '/tmp/bpm-stubs/fastdfs/store0/data';

const CMD_RESP = 100, CMD_QUIT = 82;
const CMD_QUERY_STORE_WITHOUT_GROUP_ONE = 101, CMD_UPLOAD_FILE = 11, EINVAL = 22;

// 定长字段：不足补 0
function fixed(str, len) {
  const b = Buffer.alloc(len);
  b.write(str, 'latin1');
  return b;
}

function packet(status, body) {
  const head = Buffer.alloc(10);
  head.writeBigInt64BE(BigInt(body ? body.length : 0), 0);
  head[8] = CMD_RESP;
  head[9] = status;
  return body ? Buffer.concat([head, body]) : head;
}

// tracker：返回本机 storage（组名 16 字节 + IP 15 字节 + 端口 8 字节 + 存储路径序号 1 字节）
function tracker(cmd, body) {
  if (cmd === CMD_QUERY_STORE_WITHOUT_GROUP_ONE) {
    const port = Buffer.alloc(8);
    port.writeBigInt64BE(BigInt(STORAGE_PORT));
    return packet(0, Buffer.concat([fixed(GROUP, 16), fixed(HOST, 15), port, Buffer.from([0])]));
  }
  return packet(EINVAL);
}

// 生成远程文件名：base64(源IP 4 字节 + 时间戳 4 字节 + 文件大小 8 字节 + CRC32 4 字节)
function remoteName(content, ext) {
  const buf = Buffer.alloc(20);
  Buffer.from(HOST.split('.').map(Number)).copy(buf, 0);
  buf.writeUInt32BE(Math.floor(Date.now() / 1000), 4);
  buf.writeBigInt64BE(BigInt(content.length), 8);
  buf.writeUInt32BE(zlib.crc32(content), 16);
  const name = buf.toString('base64url');
  const pad = Array.from({ length: 6 - ext.length }, () => crypto.randomInt(10)).join('');
  const dir = crypto.randomBytes(2).toString('hex').toUpperCase();
  return `M00/${dir.slice(0, 2)}/${dir.slice(2)}/${name}${pad}${ext ? '.' + ext : ''}`;
}

// storage：上传文件（存储路径序号 1 字节 + 文件大小 8 字节 + 扩展名 6 字节 + 文件内容），应答组名 16 字节 + 远程文件名
function storage(cmd, body) {
  if (cmd === CMD_UPLOAD_FILE) {
    if (body.length < 15) return packet(EINVAL);
    const size = Number(body.readBigInt64BE(1));
    const ext = body.subarray(9, 15).toString('latin1').replace(/\0+$/, '');
    const content = body.subarray(15);
    if (size !== content.length || !/^[A-Za-z0-9]*$/.test(ext)) return packet(EINVAL);
    const remote = remoteName(content, ext);
    const file = path.join(STORE_DIR, remote.slice('M00/'.length));
    fs.mkdirSync(path.dirname(file), { recursive: true });
    fs.writeFileSync(file, content);
    return packet(0, Buffer.concat([fixed(GROUP, 16), Buffer.from(remote, 'latin1')]));
  }
  return packet(EINVAL);
}

function serve(port, handle) {
  const server = net.createServer((socket) => {
    let buf = Buffer.alloc(0);
    socket.on('data', (chunk) => {
      buf = Buffer.concat([buf, chunk]);
      while (buf.length >= 10) {
        const len = Number(buf.readBigInt64BE(0));
        const cmd = buf[8];
        if (buf.length < 10 + len) return;
        const body = buf.subarray(10, 10 + len);
        buf = buf.subarray(10 + len);
        if (cmd === CMD_QUIT) { socket.end(); return; }
        socket.write(handle(cmd, body));
      }
    });
    socket.on('error', () => {});
  });
  server.listen(port, HOST, () => console.log(`FastDFS stand-in listening on ${HOST}:${port}`));
}

serve(TRACKER_PORT, tracker);
serve(STORAGE_PORT, storage);
