/*
 * A thin wrapper over File.delete, which returns false for a missing file, for a delete that fails
 * and for a non-empty directory.
 */
package zsz.com.commonlib.dao;

import java.io.File;

public class DownFiles {
	/**
	 * Deletes the file at the path; false when there was none to delete.
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
