// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

import java.util.List;

public interface IWeldMultiChamfer {

	List<IWeldChamfer> getChamferList();
}
