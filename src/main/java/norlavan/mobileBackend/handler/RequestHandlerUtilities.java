package norlavan.mobileBackend.handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.BadMessageException;

import app.ui.AppSettings;
import norlavan.db.DatabaseFacade;
import norlavan.mobileBackend.DataTransferObjects.AdditionalMovieInformationRequestPayload;
import norlavan.mobileBackend.DataTransferObjects.DBLastEdit;
import norlavan.mobileBackend.DataTransferObjects.DBRequestPayload;

/**
 * Shared steps of the request handlers: reading the posted JSON, collecting the movies of the
 * databases and setting the response headers. Every database answer is a map
 * {"name": table, "edited": latest edit time, "movies": [movie maps]}.
 */
final class RequestHandlerUtilities {

	private RequestHandlerUtilities() {}

	/**
	 * The databases to serve: the tables of the database file in dbDirectory, without the
	 * placeholder entry of the database list. Nothing is served while no database folder exists.
	 */
	static Vector<String> getDbs(String dbDirectory, Vector<String> tableNames) {
		Vector<String> dbs = new Vector<>();
		if (tableNames == null || (dbDirectory != null && !dbDirectory.isEmpty() && !new File(dbDirectory).isDirectory())) {
			return dbs;
		}
		for (String tableName : tableNames) {
			if (!tableName.equals("<Andere Datenbank>")) {
				dbs.add(tableName);
			}
		}
		return dbs;
	}

	/**
	 * Reads the databases and edit times posted by the app; a body that is no such JSON answers 400.
	 */
	static DBRequestPayload getDbLastEditRequestPayload(HttpServletRequest request) throws IOException {
		DBRequestPayload payload = readPayload(request, DBRequestPayload.class);
		if (payload.getDbs() == null) {
			payload.setDbs(new ArrayList<>());
		}
		return payload;
	}

	static AdditionalMovieInformationRequestPayload getAdditionalInformationPayload(HttpServletRequest request) throws IOException {
		AdditionalMovieInformationRequestPayload payload = readPayload(request, AdditionalMovieInformationRequestPayload.class);
		if (payload.getDb() == null || payload.getIds() == null || payload.getFields() == null) {
			throw new BadMessageException(400, "db, ids and fields are required");
		}
		return payload;
	}

	private static <T> T readPayload(HttpServletRequest request, Class<T> type) throws IOException {
		try {
			T payload = new ObjectMapper().readValue(request.getInputStream(), type);
			if (payload == null) {
				throw new BadMessageException(400, "empty request body");
			}
			return payload;
		} catch (com.fasterxml.jackson.core.JacksonException e) {
			throw new BadMessageException(400, "invalid JSON: " + e.getOriginalMessage());
		}
	}

	/**
	 * All movies of all databases.
	 */
	static List<HashMap<String, Object>> getAllDbResultValues(Vector<String> dbs, DatabaseFacade databaseFacade) {
		List<HashMap<String, Object>> result = new ArrayList<>();
		for (String db : dbs) {
			result.add(getDbResultValues(db, null, databaseFacade));
		}
		return result;
	}

	/**
	 * The movies changed since the posted edit time of each database the app knows; databases that
	 * no longer exist are left out.
	 */
	static List<HashMap<String, Object>> getDbResultValuesForKnownDbsSinceLastUpdate(DBRequestPayload payload, Vector<String> dbs, DatabaseFacade databaseFacade) {
		List<HashMap<String, Object>> result = new ArrayList<>();
		for (DBLastEdit known : payload.getDbs()) {
			if (known.getName() != null && dbs.contains(known.getName())) {
				result.add(getDbResultValues(known.getName(), String.valueOf(known.getEdited()), databaseFacade));
			}
		}
		return result;
	}

	/**
	 * As getDbResultValuesForKnownDbsSinceLastUpdate, followed by all movies of each database the
	 * app does not know yet.
	 */
	static List<HashMap<String, Object>> getDbResultValuesForKnownDbsAndNewDbsSinceLastUpdate(DBRequestPayload payload, Vector<String> dbs, DatabaseFacade databaseFacade) {
		List<HashMap<String, Object>> result = getDbResultValuesForKnownDbsSinceLastUpdate(payload, dbs, databaseFacade);
		for (String db : dbs) {
			boolean known = false;
			for (DBLastEdit lastEdit : payload.getDbs()) {
				known |= db.equals(lastEdit.getName());
			}
			if (!known) {
				result.add(getDbResultValues(db, null, databaseFacade));
			}
		}
		return result;
	}

	private static HashMap<String, Object> getDbResultValues(String db, String editedSince, DatabaseFacade databaseFacade) {
		HashMap<String, Object> values = new LinkedHashMap<>();
		String edited = databaseFacade.getValue(db);
		values.put("name", db);
		values.put("edited", edited == null || edited.isEmpty() || edited.equals("null") ? "0" : edited);
		values.put("movies", DatabaseFacade.searchMovies(db, editedSince));
		return values;
	}

	/**
	 * The requested fields (with id and nr) of the requested movies of one database. An unknown
	 * database or field answers 400, so no name outside the known ones reaches the SQL text.
	 */
	static List<HashMap<String, String>> getAdditionalInformationResultValues(AdditionalMovieInformationRequestPayload payload, Vector<String> dbs, DatabaseFacade databaseFacade) {
		if (!dbs.contains(payload.getDb())) {
			throw new BadMessageException(400, "unknown database: " + payload.getDb());
		}
		List<String> knownFields = Arrays.asList(AppSettings.fieldNames);
		for (String field : payload.getFields()) {
			if (field == null || !knownFields.contains(field)) {
				throw new BadMessageException(400, "unknown field: " + field);
			}
		}
		List<HashMap<String, String>> result = new ArrayList<>();
		if (payload.getFields().isEmpty() || payload.getIds().isEmpty()) {
			return result;
		}
		for (HashMap<String, String> movie : DatabaseFacade.searchMoviesWithFields(payload.getDb(), payload.getFields().toArray(new String[0]))) {
			if (payload.getIds().contains(Integer.valueOf(movie.get("id")))) {
				result.add(movie);
			}
		}
		return result;
	}

	static void setJsonResponseProperties(HttpServletResponse response, int status) {
		response.setStatus(status);
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
	}
}
