package norlavan.mobileBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON bodies the mobile app posts to the backend.
 */
public final class DataTransferObjects {

	private DataTransferObjects() {}

	/**
	 * The databases the app knows, each with the latest "edited" time it has, e.g.
	 * {"dbs":[{"name":"FILME","edited":1700000000000}]}.
	 */
	public static class DBRequestPayload {
		private List<DBLastEdit> dbs = new ArrayList<>();

		public List<DBLastEdit> getDbs() {
			return dbs;
		}

		public void setDbs(List<DBLastEdit> dbs) {
			this.dbs = dbs;
		}
	}

	public static class DBLastEdit {
		private String name;
		private long edited;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getEdited() {
			return edited;
		}

		public void setEdited(long edited) {
			this.edited = edited;
		}
	}

	/**
	 * Further fields of some movies of one database, e.g.
	 * {"db":"FILME","ids":[1,5],"fields":["inhalt","darsteller"]}.
	 */
	public static class AdditionalMovieInformationRequestPayload {
		private String db;
		private List<Integer> ids = new ArrayList<>();
		private List<String> fields = new ArrayList<>();

		public String getDb() {
			return db;
		}

		public void setDb(String db) {
			this.db = db;
		}

		public List<Integer> getIds() {
			return ids;
		}

		public void setIds(List<Integer> ids) {
			this.ids = ids;
		}

		public List<String> getFields() {
			return fields;
		}

		public void setFields(List<String> fields) {
			this.fields = fields;
		}
	}
}
