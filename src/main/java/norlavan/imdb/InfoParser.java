package norlavan.imdb;

import java.util.HashMap;

/**
 * Base of the IMDb page parsers. ImdbWrapper picks one per page layout and reads through
 * isAvailable whether its last parse got through to the end.
 */
public abstract class InfoParser {
   private boolean available = false;

   public final boolean isAvailable() {
      return this.available;
   }

   /**
    * Set to false when a parse starts and to true when it has completed on a real page.
    */
   protected final void setBusy(boolean available) {
      this.available = available;
   }

   /**
    * The same as setBusy, under the name ImdbParser2 calls.
    */
   protected final void setActive(boolean available) {
      setBusy(available);
   }

   /**
    * Fills movie from the title page (pages.title) and the credits page (pages.year).
    */
   protected abstract HashMap<String, String> parseImdbPage(ImdbParser pages, HashMap<String, String> movie, boolean overwrite, boolean forceRatings, boolean forceAll);

   /**
    * Returns the rating fields of one title page.
    */
   protected abstract HashMap<String, String> parseImdbUpdate(String page);
}
