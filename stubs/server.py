#!/usr/bin/env python3
"""Stand-in for the game's share server, for local runs and tests (not the real server).

Serves the six calls the client makes (RemoteData and its tasks), from memory, on 127.0.0.1:
  POST add_data.php            stores each line of the form field `data` longer than 3 chars
  GET  get_data.php?num_lines=N&from_end=F
                               N stored lines after skipping F, newest first, each ending in \\n
  GET  flag.php?from_end=K     adds a flag to the line K from the newest
  GET  get_banned.php?id=X     `true` if X is one of the banned ids given, else `false`
  GET  get_version.php         the version given
  GET  get_spam_threshold.php  the threshold given
  GET  state                   for tests: every stored line, oldest first, as "<flags>\\t<line>\\n"
Any path prefix is accepted; only the last path segment is matched.

Usage: python3 stubs/server.py PORT VERSION THRESHOLD [BANNED_ID ...]
Point the game at it with -Dreactionlab.server=http://127.0.0.1:PORT/data/reactionlab/
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit, parse_qs

PORT, VERSION, THRESHOLD, BANNED = int(sys.argv[1]), sys.argv[2], sys.argv[3], set(sys.argv[4:])
lines, flags = [], []


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, code=200):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        name, q = url.path.rsplit("/", 1)[-1], parse_qs(url.query)
        if name == "get_data.php":
            n, f = int(q["num_lines"][0]), int(q["from_end"][0])
            self.reply("".join(line + "\n" for line in lines[::-1][f:f + n]))
        elif name == "flag.php":
            k = len(lines) - 1 - int(q["from_end"][0])
            if 0 <= k < len(lines):
                flags[k] += 1
            self.reply("")
        elif name == "get_banned.php":
            self.reply("true" if q.get("id", [""])[0] in BANNED else "false")
        elif name == "get_version.php":
            self.reply(VERSION)
        elif name == "get_spam_threshold.php":
            self.reply(THRESHOLD)
        elif name == "state":
            self.reply("".join("%d\t%s\n" % p for p in zip(flags, lines)))
        else:
            self.reply("not found", 404)

    def do_POST(self):
        if urlsplit(self.path).path.rsplit("/", 1)[-1] != "add_data.php":
            return self.reply("not found", 404)
        # DataPoster's UrlEncodedFormEntity encodes the form as ISO-8859-1 unless told otherwise.
        ctype = self.headers.get("Content-Type", "")
        charset = ctype.split("charset=")[1].split(";")[0].strip() if "charset=" in ctype else "iso-8859-1"
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("ascii")
        form = parse_qs(body, keep_blank_values=True, encoding=charset)
        self.log_message("add_data fields: %s", {k: v[0][:60] for k, v in form.items()})
        for line in form.get("data", [""])[0].split("\n"):
            if len(line) > 3:
                lines.append(line)
                flags.append(0)
        self.reply("")


HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
