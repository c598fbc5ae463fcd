// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.scanner;

import java.util.List;

public interface IScanner {

	String getName();

	List<IEncodedAxis> getEncodedAxis();
}
