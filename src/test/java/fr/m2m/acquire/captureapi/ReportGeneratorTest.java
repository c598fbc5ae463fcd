/*
 * Writes a complete report through ReportGenerator in call order: header, two test statuses, added
 * and removed files, then footer. It then parses the report back with the JDK DOM parser. This
 * checks the byte order mark of the UTF-8 text and that characters special to XML come back
 * unchanged from well-formed markup.
 */
package fr.m2m.acquire.captureapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ReportGeneratorTest {

	@TempDir
	Path tmp;

	@Test
	void writesAnUtf8XmlReport() throws Exception {
		File file = tmp.resolve("report.xml").toFile();
		ReportGenerator report = new ReportGenerator(file, new String[0]);
		report.writeHeader("Contrôle <A&B>", 0, "Plateforme \"1\"");
		// 3_723_004 ms is 1 h + 2 min + 3 s + 4 ms (3 600 000 + 120 000 + 3 000 + 4). The
		// assertions below find these split over hour, minute, second and millisecond.
		report.writeTestStatus(true, "first", 3_723_004);
		report.writeTestStatus(false, "second", 5);
		report.writeAddedFile("new.xml");
		report.writeRemovedFile("old.xml");
		report.writeFooter(61_000);

		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		assertEquals('\uFEFF', text.charAt(0));
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Element root = document.getDocumentElement();
		assertEquals("report", root.getTagName());
		// Reading back <, & and quotes intact shows that element text and attribute values are
		// escaped.
		assertEquals("Contrôle <A&B>", root.getElementsByTagName("name").item(0).getTextContent());
		assertEquals("Plateforme \"1\"", ((Element) root.getElementsByTagName("scenarii").item(0)).getAttribute("name"));
		NodeList tests = root.getElementsByTagName("test");
		String[] statuses = { "success", "failure", "added", "removed" };
		for (int i = 0; i < statuses.length; i++) {
			Element status = (Element) ((Element) tests.item(i)).getElementsByTagName("status").item(0);
			assertEquals(statuses[i], status.getAttribute("value"));
		}
		assertEquals("new.xml", ((Element) tests.item(2)).getAttribute("name"));
		Element first = (Element) tests.item(0);
		assertEquals("1", value(first, "hour"));
		assertEquals("2", value(first, "minute"));
		assertEquals("3", value(first, "second"));
		assertEquals("4.0", value(first, "millisecond"));
		// The footer's 61_000 ms is 1 min 1 s, and the test expects it at index 4 among the
		// duration elements.
		Element total = (Element) root.getElementsByTagName("duration").item(4);
		assertEquals("1", value(total, "minute"));
		assertEquals("1", value(total, "second"));
	}

	private static String value(Element parent, String tag) {
		return ((Element) parent.getElementsByTagName(tag).item(0)).getAttribute("value");
	}
}
