#!/usr/bin/env python3
"""Stand-in for the OFDb XML gateway (German movie database), for tries without network.

Answers from movies.json (a few movies and a series):
  GET /search?Titel=<words>   movies whose German, original, English or alternative title holds every word
  GET /search?EAN=<ean>       the movie with that EAN
  GET /movie?id=<ofdb id>[&EAN=<ean>]   the details of one movie (with the EAN: also its edition)
  GET /images/film/<ofdb id>.png        a generated cover picture
An empty answer is "<OFDb>\\n</OFDb>", as the program expects for "nothing found".
Start: python3 stubs/ofdb_standin.py [--port 8091] [--data FILE]
Program settings: ofdbSearchUrl=http://127.0.0.1:8091/search?  ofdbApiUrl=http://127.0.0.1:8091/movie?id=
                  ofdbApiUrlWithEan=http://127.0.0.1:8091/movie?id=
"""

import re
from xml.sax.saxutils import escape

import sys
sys.dont_write_bytecode = True  # no __pycache__ in the stubs folder

from standin_common import Handler, png, serve

EMPTY = '<?xml version="1.0" encoding="UTF-8"?>\n<OFDb>\n</OFDb>\n'


def words(text):
    return re.findall(r"\w+", text.lower())


def el(name, value):
    return "<%s>%s</%s>" % (name, escape(str(value)), name)


class OfdbHandler(Handler):

    def answer(self, path, query):
        movies = self.data["movies"]
        if path.rstrip("/") == "/search":
            found = []
            for key, values in query.items():
                term = values[0].strip()
                if key.lower() == "ean":
                    found = [m for m in movies if m["ean"] == term.replace("-", "")]
                else:
                    wanted = words(term)
                    for m in movies:
                        titles = [m["title_de"], m["title"], m["original_title"]] + m["alt_titles"]
                        have = set(w for t in titles for w in words(t))
                        if wanted and all(w in have for w in wanted):
                            found.append(m)
            if not found:
                return self.xml(EMPTY)
            entries = "".join(
                "<eintrag>" + el("id", m["ofdb_id"]) + el("titel", m["title_de"])
                + el("titel_orig", m["original_title"]) + el("jahr", m["year"][:4])
                + el("bild", self.picture(m)) + "</eintrag>\n" for m in found)
            return self.xml('<?xml version="1.0" encoding="UTF-8"?>\n<OFDb>\n<resultat>\n%s</resultat>\n</OFDb>\n'
                            % entries)
        if path.rstrip("/") == "/movie":
            movie = next((m for m in movies if str(m["ofdb_id"]) == query.get("id", [""])[0]), None)
            if movie is None:
                return self.xml(EMPTY)
            return self.xml(self.details(movie, query.get("EAN", [""])[0]))
        m = re.fullmatch(r"/images/film/(\d+)\.png", path)
        if m:
            return 200, "image/png", png("ofdb" + m.group(1))
        return 404, "text/plain", "not found"

    def picture(self, movie):
        return "%s/images/film/%d.png" % (self.base_url, movie["ofdb_id"])

    def details(self, m, ean):
        x = ['<?xml version="1.0" encoding="UTF-8"?>', "<OFDb>", "<resultat>",
             "<Titel>" + el("Deutsch", m["title_de"]) + el("Original", m["original_title"])
             + "".join(el("Alternativ", a) for a in m["alt_titles"]) + "</Titel>",
             el("Jahr", m["year"][:4]), el("Inhalt", m["plot_de"]),
             el("Note", m["ofdb_note"]), el("Stimmen", m["ofdb_votes"]), el("Platz", m["ofdb_rank"]),
             el("IMDb", "https://www.imdb.com/title/%s/" % m["imdb_id"]),
             el("Bild_URL", self.picture(m)),
             "<Regie>" + "".join("<Person>" + el("Name", n) + "</Person>" for n in m["directors"]) + "</Regie>",
             "<Darsteller>" + "".join("<Person>" + el("Name", n) + "</Person>" for n in m["actors"]) + "</Darsteller>",
             "<Laenderliste>" + "".join(el("Land", c) for c in m["countries_de"]) + "</Laenderliste>",
             "<Genreliste>" + "".join(el("Genre", g) for g in m["genres_de"]) + "</Genreliste>",
             el("AutorID", m["author_id"]), el("Autor", m["author"])]
        edition = m.get("edition") if ean and ean == m["ean"] else None
        if edition:
            x += ["<Fassung>", el("EAN", m["ean"]), el("Freigabe", edition["freigabe"]),
                  el("Laufzeit", edition["laufzeit"]), el("Label", edition["label"]),
                  el("Bildformat", edition["bildformat"]), el("Typ", edition["typ"]),
                  "<Tonspuren>" + "".join(el("Spur_%d" % (i + 1), t) for i, t in enumerate(edition["tonspuren"]))
                  + "</Tonspuren>",
                  "<Untertitel>" + "".join(el("Spur_%d" % (i + 1), t) for i, t in enumerate(edition["untertitel"]))
                  + "</Untertitel>", "</Fassung>"]
        else:
            x += [el("Freigabe", m["fsk"]), el("Laufzeit", "%d min" % m["runtime"])]
        x += ["</resultat>", "</OFDb>", ""]
        return "\n".join(x)

    @staticmethod
    def xml(text):
        return 200, "text/xml;charset=utf-8", text


if __name__ == "__main__":
    serve(OfdbHandler, 8091, "movies.json", "OFDb gateway stand-in")
