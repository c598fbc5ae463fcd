// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.colorMap.IColorMap;

public interface IGate {

	String getName();

	String getName(ELang lang);

	IColorMap getSignalValueColorMap();

	IColorMap getSignalTimeColorMap();

	IColorMap getSignalDepthColorMap();

	IGateRecording getRecording();

	EDetectionMode getDetectionMode();

	IThreshold getThreshold();

	IRange getRange();
}
