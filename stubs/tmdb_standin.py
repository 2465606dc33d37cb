#!/usr/bin/env python3
"""Stand-in for the TMDB API v3 (The Movie Database), for tries without network.

Answers from tmdb_data.json (a few series with their seasons and episodes):
  GET <base>/3/search/tv?query=...            series whose name or original name contains the query
  GET <base>/3/tv/{id}                        series details with number_of_seasons and seasons[]
  GET <base>/3/tv/{id}/season/{n}             the episodes of one season
The language and api_key parameters are accepted and not checked.
Start: python3 stubs/tmdb_standin.py [--port 8094] [--data FILE]
Program setting: tmdbApiUrl=http://127.0.0.1:8094/3 (e.g. java -DtmdbApiUrl=... ).
"""

import json
import re

import sys
sys.dont_write_bytecode = True  # no __pycache__ in the stubs folder

from standin_common import Handler, serve


class TmdbHandler(Handler):

    def answer(self, path, query):
        series = {s["id"]: s for s in self.data["series"]}
        m = re.fullmatch(r"/3/search/tv/?", path)
        if m:
            text = query.get("query", [""])[0].lower()
            results = [{"id": s["id"], "name": s["name"], "original_name": s["original_name"],
                        "first_air_date": s["first_air_date"]}
                       for s in self.data["series"]
                       if text and (text in s["name"].lower() or text in s["original_name"].lower())]
            return self.json({"page": 1, "results": results, "total_pages": 1,
                              "total_results": len(results)})
        m = re.fullmatch(r"/3/tv/(\d+)/?", path)
        if m and int(m.group(1)) in series:
            s = series[int(m.group(1))]
            return self.json({
                "id": s["id"], "name": s["name"], "original_name": s["original_name"],
                "first_air_date": s["first_air_date"],
                "number_of_seasons": len([x for x in s["seasons"] if x["season_number"] > 0]),
                "number_of_episodes": sum(len(x["episodes"]) for x in s["seasons"] if x["season_number"] > 0),
                "seasons": [{"season_number": x["season_number"], "name": x["name"],
                             "episode_count": len(x["episodes"])} for x in s["seasons"]]})
        m = re.fullmatch(r"/3/tv/(\d+)/season/(\d+)/?", path)
        if m and int(m.group(1)) in series:
            for x in series[int(m.group(1))]["seasons"]:
                if x["season_number"] == int(m.group(2)):
                    return self.json({
                        "season_number": x["season_number"], "name": x["name"],
                        "episodes": [{"episode_number": i + 1, "season_number": x["season_number"],
                                      "name": e["name"], "air_date": e["air_date"]}
                                     for i, e in enumerate(x["episodes"])]})
        return 404, "application/json", json.dumps(
            {"success": False, "status_code": 34, "status_message": "The resource you requested could not be found."})

    @staticmethod
    def json(value):
        return 200, "application/json;charset=utf-8", json.dumps(value, ensure_ascii=False)


if __name__ == "__main__":
    serve(TmdbHandler, 8094, "tmdb_data.json", "TMDB API v3 stand-in")
