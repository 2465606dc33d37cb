#!/usr/bin/env python3
"""Stand-in for the program's home page as far as the start-up update check reads it, for tries
without network. It also serves as the target of the connection test (any open TCP port will do).

Answers from update_data.json:
  GET /                   200 (the "site reachable" check)
  GET /updatecheck.txt    line 1: latest version, line 2: update file name (may be empty)
  GET /<file>             a text file of "files", e.g. changelog.html
Start: python3 stubs/update_standin.py [--port 8093] [--data FILE]
Program settings: updateCheckUrl=http://127.0.0.1:8093  connectionTestHost=127.0.0.1  connectionTestPort=8093
"""

import sys
sys.dont_write_bytecode = True  # no __pycache__ in the stubs folder

from standin_common import Handler, serve


class UpdateHandler(Handler):

    def answer(self, path, query):
        if path == "/":
            return 200, "text/html;charset=utf-8", "<html><body>Update-Seite (Stand-in)</body></html>"
        if path == "/updatecheck.txt":
            return 200, "text/plain;charset=utf-8", "%s\n%s\n" % (self.data["version"], self.data.get("updateFile", ""))
        name = path.lstrip("/")
        if name in self.data.get("files", {}):
            return 200, "text/html;charset=utf-8", self.data["files"][name]
        return 404, "text/plain", "not found"


if __name__ == "__main__":
    serve(UpdateHandler, 8093, "update_data.json", "update site stand-in")
