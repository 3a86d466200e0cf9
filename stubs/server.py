"""Stand-in for the merchant app's server (standard library only): answers the Alipay category
list from alipay_category.json and checks the merchant's Alipay form and answers it back.
Usage: python3 stubs/server.py [port [categories.json]] (default 8080; 0 takes a free one).
Prints its base URL."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "alipay_category.json"), encoding="utf-8") as f:
    CATEGORIES = json.load(f)
NUMBERS = {t["number"] for c in CATEGORIES or [] for s in c["second_list"] for t in s.get("third_list", [])}
FIELDS = ("mer_name", "mer_addr", "ser_phone", "category_id", "category_desc")


def modify(form):
    if form.get("type") != "alipay":
        return 10001, "type 必须为 alipay", None
    for name in FIELDS:
        if not form.get(name, "").strip():
            return 10002, name + " 不能为空", None
    if not all(c.isdigit() or c == "-" for c in form["ser_phone"]):
        return 10003, "客服电话只能包含数字和-", None
    if form["category_id"] not in NUMBERS:
        return 10004, "未知的类目编号 " + form["category_id"], None
    record = {name: form[name] for name in FIELDS}
    return 10000, "提交成功", {"alipay_data": record}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body).items()}
        if self.path == "/alipay/category":
            code, msg, data = 10000, "ok", CATEGORIES
        elif self.path == "/user/modify":
            code, msg, data = modify(form)
        else:
            return self.send_error(404)
        out = json.dumps({"result": {"code": code, "msg": msg}, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
print("http://localhost:%d/" % server.server_port, flush=True)
server.serve_forever()
