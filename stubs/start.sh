#!/usr/bin/env bash
# 启动测试用的替身服务（已在监听的跳过），等到都在监听后返回：
#   4568        s3rver（npm 的 S3 假服务器），替代 MinIO
#   4569        oss.js，替代阿里云 OSS
#   4570        gofastdfs.js，替代 go-fastdfs
#   22122/23000 fastdfs.js，替代 FastDFS 的 tracker 与 storage
#   4571        md5-server.js，替代加密机的 md5 生成服务
# 数据存放在本机固定的 /tmp/bpm-stubs/ 下（不随检出目录而变），日志在 /tmp/bpm-stubs/logs/ 下。
set -euo pipefail
cd "$(dirname "$0")"
[ -d node_modules/s3rver ] || npm ci --no-audit --no-fund
DATA=/tmp/bpm-stubs
mkdir -p $DATA/s3 $DATA/logs

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

start() {
  local name=$1 port=$2; shift 2
  if listening "$port"; then echo "$name: already listening on $port"; return; fi
  nohup "$@" >"$DATA/logs/$name.log" 2>&1 </dev/null &
  for _ in $(seq 100); do listening "$port" && { echo "$name: listening on $port"; return; }; sleep 0.2; done
  echo "$name: failed to start, see $DATA/logs/$name.log" >&2; exit 1
}

start s3rver 4568 node node_modules/s3rver/bin/s3rver.js -d $DATA/s3 -a 127.0.0.1 -p 4568 --silent
start oss 4569 node oss.js 4569
start gofastdfs 4570 node gofastdfs.js 4570
start fastdfs 22122 node fastdfs.js 22122 23000
start md5 4571 node md5-server.js
