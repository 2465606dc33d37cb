package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The video information of a file as the editor and the video info update read it (Debian's mediainfo). */
class MediaInfoTest {

	@TempDir
	Path dir;

	@Test
	void mediaFileGivesItsDurationAndCodecsUnderTheUpdateFieldNames() throws Exception {
		assumeFalse(AppUtils.getMediaInfoVersion().equals("nicht installiert"), "mediainfo is not installed");
		File wav = dir.resolve("ton.wav").toFile();
		AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[2 * 16000]), format, 16000), AudioFileFormat.Type.WAVE, wav);

		HashMap<String, String> info = AppUtils.readMediaInfo(wav.getPath());

		assertEquals(String.valueOf(wav.lastModified()), info.get("dateidatum"));
		assertEquals(String.valueOf(wav.length()), info.get("dateigroesse"));
		assertEquals("2", info.get("videolaenge"));
		assertEquals("Wave", info.get("videocontainer"));
		assertEquals("PCM", info.get("audiocodec"));
		assertEquals("128", info.get("audiobitrate"));
		assertEquals("8 kHz", info.get("audiosamplingrate"));
		assertEquals("Mono", info.get("audiokanalmodus"));
		assertEquals("1", info.get("audiocount"));
		// VideoInfoUpdater compares the first 3 (extended: 18) fileInfoFields with the stored movie
		for (int j = 0; j < 18; j++) {
			assertNotNull(info.get(AppSettings.fileInfoFields[j]), AppSettings.fileInfoFields[j]);
		}
		// a file that cannot be read: VideoInfoUpdater reports a link error on the empty date
		assertEquals("", AppUtils.readMediaInfo(dir.resolve("fehlt.mkv").toString()).get("dateidatum"));
	}
}
