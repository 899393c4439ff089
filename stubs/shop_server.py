#!/usr/bin/env python3
"""Stand-in for the shop's server (http://shop.example/mobile/m_requests.php), which can't be had here:
answers <result>#<type>@<payload> from shop.json, read at each request. The app reaches it as its HTTP proxy
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). Usage: python3 stubs/shop_server.py [PORT=8088]"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit


def answer(query):
    with open(sys.path[0] + '/shop.json', encoding='utf-8') as f:
        shop = json.load(f)
    t = query.get('t', '')
    rows = slice(int(query.get('f') or 0), int(query['e']) if query.get('e') else None)
    if t == 'categories':
        payload = [{'id': c['id'], 'name': c['name']} for c in shop['categories']][rows]
    elif t == 'products':
        found = [c['products'] for c in shop['categories'] if c['id'] == query.get('cid')]
        payload = found[0][rows] if found else []
    elif t == 'siteinfo':
        payload = shop['siteinfo']
    else:
        return '0#%s@' % t
    return '1#%s@%s' % (t, json.dumps(payload, ensure_ascii=False))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        query = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query).items()}
        body = (answer(query) + '\n').encode('utf-8')
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8088
    HTTPServer(('127.0.0.1', port), Handler).serve_forever()
