/*
 * Writes a test report as XML to a single file, building each fragment in a StringBuilder and
 * appending it at once. Calls must follow the document order: writeHeader opens the report and
 * scenarii elements, then writeTestStatus, writeAddedFile and writeRemovedFile add test entries,
 * and writeFooter closes both elements and the stream. The stream is opened on the first write, in
 * UTF-8 with a leading byte order mark, and flushed after every fragment, so a partial report is
 * already on disk if writing stops early.
 */
package fr.m2m.acquire.captureapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportGenerator {

	private final File reportDestination;
	private final String[] tagToSkip;
	/**
	 * Null until the first writeReport call and closed by writeFooter; any write after that fails
	 * and is rethrown as a RuntimeException.
	 */
	private OutputStreamWriter osw;

	public ReportGenerator(File reportFile, String[] tagToSkip) {
		this.reportDestination = reportFile;
		this.tagToSkip = tagToSkip;
	}

	public void writeHeader(String reportName, long date, String platform) {
		final StringBuilder sb = new StringBuilder("<report>\n");

		// Both formats use the default time zone and locale; the time comes out like 14h05.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH'h'mm");

		sb.append("<name>");
		sb.append(escapeXml(reportName));
		sb.append("</name>");
		sb.append("<date value=\"" + sdfDate.format(new Date(date)) + "\"/>\n");
		sb.append("<time value=\"" + sdfTime.format(new Date(date)) + "\"/>\n");
		// The platform element's name is fixed; the platform argument is written as the scenarii
		// name instead.
		sb.append("<platform name=\"CapturePC \"/>\n");
		// scenarii is left open here and closed by writeFooter.
		sb.append("<scenarii name=\"" + escapeXml(platform) + "\">\n");

		writeReport(sb);
	}

	public void writeTestStatus(boolean isSuccess, String testname, double duration) {

		StringBuilder sb = new StringBuilder();

		sb.append("<test name=\"" + escapeXml(testname) + "\">\n");
		sb.append("<status value=\"" + ((isSuccess) ? "success" : "failure") + "\"/>\n");
		sb.append("<duration>\n");
		// duration is in milliseconds. For 3723500 the fields read hour 1, minute 2, second 3 and
		// millisecond 500.0, the last printed as a double.
		sb.append("<hour value=\"" + (getHours(duration) % 60) + "\"/>\n");
		sb.append("<minute value=\"" + (getMinutes(duration) % 60) + "\"/>\n");
		sb.append("<second value=\"" + (getSeconds(duration) % 60) + "\"/>\n");
		sb.append("<millisecond value=\"" + (duration % 1000) + "\"/>\n");
		sb.append("</duration>\n");
		sb.append("</test>\n");

		writeReport(sb);
	}

	public void writeAddedFile(String path) {

		StringBuilder sb = new StringBuilder();

		sb.append("<test name=\"" + escapeXml(path) + "\">\n");
		// Added and removed files reuse the test element layout with a fixed status and a zero
		// duration.
		sb.append("<status value=\"added\"/>\n");
		sb.append("<duration>\n");
		sb.append("<hour value=\"0\"/>\n");
		sb.append("<minute value=\"0\"/>\n");
		sb.append("<second value=\"0\"/>\n");
		sb.append("<millisecond value=\"0\"/>\n");
		sb.append("</duration>\n");
		sb.append("</test>\n");

		writeReport(sb);
	}

	public void writeRemovedFile(String path) {

		StringBuilder sb = new StringBuilder();

		sb.append("<test name=\"" + escapeXml(path) + "\">\n");
		sb.append("<status value=\"removed\"/>\n");
		sb.append("<duration>\n");
		sb.append("<hour value=\"0\"/>\n");
		sb.append("<minute value=\"0\"/>\n");
		sb.append("<second value=\"0\"/>\n");
		sb.append("<millisecond value=\"0\"/>\n");
		sb.append("</duration>\n");
		sb.append("</test>\n");

		writeReport(sb);
	}

	public void writeFooter(double totalTime) {
		StringBuilder sb = new StringBuilder();
		sb.append("</scenarii>\n");
		sb.append("<duration>\n");
		sb.append("<hour value=\"" + (getHours(totalTime) % 60) + "\"/>\n");
		sb.append("<minute value=\"" + (getMinutes(totalTime) % 60) + "\"/>\n");
		sb.append("<second value=\"" + (getSeconds(totalTime) % 60) + "\"/>\n");
		sb.append("<millisecond value=\"" + (totalTime % 1000) + "\"/>\n");
		sb.append("</duration>\n");
		sb.append("</report>");

		writeReport(sb);
		try {
			// The writer is not reset after closing, so nothing can be appended once the footer is
			// written.
			osw.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// Escapes XML special characters; null is written as "null" like plain concatenation
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	private void writeReport(StringBuilder sb) {
		if (osw == null) {
			try {
				// FileOutputStream truncates any existing file at reportDestination.
				FileOutputStream fos = new FileOutputStream(reportDestination);
				osw = new OutputStreamWriter(fos, "UTF-8");
				// Write BOM
				osw.write('\uFEFF');
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		try {
			osw.write(sb.toString());
			osw.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private String[] getTagToSkip() {
		return tagToSkip;
	}

	/**
	 * Truncates toward zero, so fractions of a second are dropped before minutes and hours are
	 * derived from whole seconds.
	 */
	private int getSeconds(double ms) {
		return (int) (ms / 1000);
	}

	private int getMinutes(double ms) {
		return getSeconds(ms) / 60;
	}

	private int getHours(double ms) {
		return getMinutes(ms) / 60;
	}

}
