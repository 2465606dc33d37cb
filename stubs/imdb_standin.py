#!/usr/bin/env python3
"""Stand-in for the IMDb web pages (title page, full credits, title search, poster), for tries
without network.

Builds the pages from movies.json (a few movies and a series), in the markup the program's
IMDb parsers read. A movie with "layout": "classic" gets the older page layout (read by
ImdbParser2), all others the OpenGraph layout with a JSON-LD block (read by OgImdbParser).
  GET /title/<tt id>/                title page
  GET /title/<tt id>/fullcredits     credits page (directors, cast)
  GET /find/?q=<words>&s=tt          title search; with the cookie lc-main=de_DE the German titles
  GET /images/M/<tt id>...           a generated poster picture
Unknown titles answer 404 with the IMDb error page title "404 Error - IMDb".
Start: python3 stubs/imdb_standin.py [--port 8092] [--data FILE]
Program setting: imdbBaseUrl=http://127.0.0.1:8092 (movie links keep the form https://www.imdb.com/title/tt.../,
the program sends their requests to imdbBaseUrl).
"""

import json
import re
from html import escape

import sys
sys.dont_write_bytecode = True  # no __pycache__ in the stubs folder

from standin_common import Handler, png, serve


def words(text):
    return re.findall(r"\w+", text.lower())


def person_id(name):
    return "nm%07d" % (sum(ord(c) * (i + 1) for i, c in enumerate(name)) % 10000000)


class ImdbHandler(Handler):

    def answer(self, path, query):
        movies = {m["imdb_id"]: m for m in self.data["movies"]}
        m = re.fullmatch(r"/title/(tt\d+)/*(fullcredits)?/*", path)
        if m:
            movie = movies.get(m.group(1))
            if movie is None:
                return 404, "text/html;charset=utf-8", "<html><head><title>404 Error - IMDb</title></head><body></body></html>"
            page = self.credits(movie) if m.group(2) else self.title_page(movie)
            return 200, "text/html;charset=utf-8", page
        if re.fullmatch(r"/find/?", path):
            german = "lc-main=de_DE" in (self.headers.get("Cookie") or "")
            return 200, "text/html;charset=utf-8", self.search(query.get("q", [""])[0], german)
        m = re.match(r"/images/M/(\w+)", path)
        if m:
            return 200, "image/jpeg", png("imdb" + m.group(1), 182, 268)
        return 404, "text/html", "<html><head><title>404 Error - IMDb</title></head></html>"

    def poster(self, movie):
        return "%s/images/M/%s._V1_UX182_CR0,0,182,268_AL_.jpg" % (self.base_url, movie["imdb_id"])

    @staticmethod
    def year_text(movie):
        year = movie["year"].replace("-", "\u2013")
        return ("TV Series " + year) if movie["kind"] == "series" else year

    def title_page(self, m):
        classic = m.get("layout") == "classic"
        tt = m["imdb_id"]
        hours, minutes = divmod(m["runtime"], 60)
        html = ['<!DOCTYPE html>',
                '<html%s>' % ('' if classic else ' xmlns:og="http://opengraphprotocol.org/schema/"'),
                '<head><title>%s (%s) - IMDb</title>' % (escape(m["title"]), self.year_text(m))]
        ld = {"@context": "https://schema.org", "@type": "TVSeries" if m["kind"] == "series" else "Movie",
              "url": "/title/%s/" % tt, "name": m["title"], "image": self.poster(m),
              "description": m["plot"], "contentRating": m["certificate"], "genre": m["genres"],
              "duration": "PT%dH%dM" % (hours, minutes),
              "aggregateRating": {"@type": "AggregateRating", "ratingCount": int(m["imdb_votes"]),
                                  "bestRating": 10, "worstRating": 1, "ratingValue": float(m["imdb_rating"])}}
        if not classic:
            html.append('<meta property="og:image" content="%s">' % self.poster(m))
        html.append('<script type="application/ld+json">%s</script></head><body>'
                    % json.dumps(ld, ensure_ascii=False, separators=(",", ":")))
        if classic:
            html.append('<div class="title_wrapper"><h1 class="">%s&nbsp;<span id="titleYear">(<a href="/year/%s/">%s</a>)</span></h1>'
                        % (escape(m["title"]), m["year"][:4], m["year"][:4]))
        else:
            html.append('<div class="title-block" data-title="%s"><h1>%s</h1>' % (escape(m["title"]), escape(m["title"])))
        if m["original_title"] != m["title"]:
            html.append('<div class="originalTitle">%s<span class="description"> (original title)</span></div>'
                        % escape(m["original_title"]))
        if classic:
            html.append('<div class="subtext">%s<span class="ghost">|</span><time datetime="PT%dM">%dh %dmin</time></div>'
                        % (m["certificate"], m["runtime"], hours, minutes))
        html.append('</div>')
        html.append('<div class="poster"><a href="/title/%s/mediaviewer/rm%s/"><img alt="Poster" src="%s"></a></div>'
                    % (tt, tt[2:], self.poster(m)))
        if m["imdb_top"]:
            html.append('<a href="/chart/top/">Top Rated Movies #%s</a>' % m["imdb_top"])
        if m["kind"] == "series":
            html.append('<div class="seasons">Seasons: '
                        + ''.join('<a href="/title/%s/episodes?season=%d&ref_=tt_eps_sn_%d">%d</a>' % (tt, s, s, s)
                                  for s in range(m["seasons"], 0, -1)) + '</div>')
            html.append('<div class="bp_heading">Episode Guide</div><span class="bp_sub_heading">%d episodes</span>'
                        % m["episodes"])
        if classic:
            directors = m["directors"]
            if len(directors) == 1:
                html.append('<div class="credit_summary_item"><h4 class="inline">Director:</h4><a href="/name/%s/">%s</a></div>'
                            % (person_id(directors[0]), escape(directors[0])))
            else:
                html.append('<div class="credit_summary_item"><h4 class="inline">Directors:</h4>'
                            + ', '.join('<a href="/name/%s/">%s</a>' % (person_id(d), escape(d)) for d in directors)
                            + '</div><h4 class="inline">Writers:</h4></div>')
            html.append('<h2>Storyline</h2><div class="inline canwrap"><p><span>%s</span></p></div>' % escape(m["plot"]))
            html.append('<div class="see-more inline canwrap"><h4 class="inline">Genres:</h4> '
                        + '&nbsp;<span>|</span> '.join('<a href="/search/title?genres=%s"> %s</a>' % (g.lower(), escape(g))
                                                        for g in m["genres"])
                        + '</div><hr/>')
            html.append('<div class="txt-block"><h4 class="inline">Country:</h4>'
                        + '<span class="ghost">|</span>'.join('<a href="/search/title?country_of_origin=%s">%s</a>' % (c, escape(n))
                                                              for c, n in m["countries"])
                        + '</div><div class="txt-block"><h4 class="inline">Language:</h4><a href="/search/title?languages=de">German</a></div>')
        else:
            html.append('<ul class="details">'
                        + ''.join('<li><a href="/search/title/?country_of_origin=%s&ref_=tt_dt_cn">%s</a></li>' % (c.upper(), escape(n))
                                  for c, n in m["countries"]) + '</ul>')
        html.append('</body></html>')
        return "\n".join(html)

    def credits(self, m):
        html = ['<!DOCTYPE html>', '<html><head><title>%s (%s) - Full Cast &amp; Crew - IMDb</title></head><body>'
                % (escape(m["title"]), self.year_text(m)),
                '<h4 class="dataHeaderWithBorder">Directed by&nbsp;</h4><table class="simpleTable simpleCreditsTable"><tbody>'
                + ''.join('<tr><td class="name"><a href="/name/%s/?ref_=ttfc_fc_dr%d"> %s</a></td></tr>' % (person_id(d), i + 1, escape(d))
                          for i, d in enumerate(m["directors"]))
                + '</tbody></table>',
                '<h4 name="cast" id="cast" class="dataHeaderWithBorder">Cast <span>(in credits order)</span></h4><table class="cast_list">'
                + ''.join('<tr><td class="primary_photo"><a href="/name/%s/"><img height="44" width="32" alt="%s" title="%s" src="%s/images/M/nm.png"></a></td></tr>'
                          % (person_id(a), escape(a), escape(a), self.base_url) for a in m["actors"])
                + '</table>',
                '<h4 class="dataHeaderWithBorder">Produced by&nbsp;</h4>', '</body></html>']
        return "\n".join(html)

    def search(self, text, german):
        wanted = words(text)
        items = []
        for m in self.data["movies"]:
            have = set(w for t in [m["title_de"], m["title"], m["original_title"]] + m["alt_titles"] for w in words(t))
            if wanted and all(w in have for w in wanted):
                items.append('<li class="ipc-metadata-list-summary-item ipc-metadata-list-summary-item--click">'
                             '<div class="cell"><div class="poster"><img alt="" src="%s"></div>'
                             '<div class="text"><a href="/title/%s/?ref_=fn_tt_tt_%d">%s</a><ul><li>%s</li>%s</ul></div></div></li>'
                             % (self.poster(m), m["imdb_id"], len(items) + 1,
                                escape(m["title_de"] if german else m["title"]), m["year"],
                                '<li>TV Series</li>' if m["kind"] == "series" else ''))
        return ('<!DOCTYPE html><html><head><title>Find - IMDb</title></head><body>'
                '<div class="ipc-page-grid__item ipc-page-grid__item--span-2"><section><h3>Titles</h3>'
                '<ul class="ipc-metadata-list">%s</ul></section></div>'
                '<div class="ipc-page-grid__item ipc-page-grid__item--span-1"></div></body></html>' % "".join(items))


if __name__ == "__main__":
    serve(ImdbHandler, 8092, "movies.json", "IMDb pages stand-in")
