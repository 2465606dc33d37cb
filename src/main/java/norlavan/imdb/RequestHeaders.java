package norlavan.imdb;

/**
 * The request header that asks IMDb for its English pages, whose markup the parsers read.
 */
final class RequestHeaders {

   static final String HEADER_NAME = "Accept-Language";

   private RequestHeaders() {}

   static String headerValue() {
      return "en-US,en;q=0.9";
   }
}
