// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.colorMap.IColorMap;

public interface ITfmSalvo extends ISalvo {

	ETfmMode getMode();

	boolean isPci();

	ITfmArea getArea();

	IColorMap getImageValueColorMap();

	IColorMap getImageDepthColorMap();

	ITfmRecording getRecording();
}
