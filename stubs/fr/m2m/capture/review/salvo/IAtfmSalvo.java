// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.colorMap.IColorMap;

public interface IAtfmSalvo extends ISalvo {

	ITfmArea getProfileArea();

	ITfmArea getSpecimenArea();

	IColorMap getProfileValueColorMap();

	IColorMap getProfileDepthColorMap();

	IColorMap getSpecimenValueColorMap();

	IColorMap getSpecimenDepthColorMap();

	IAtfmRecording getRecording();
}
