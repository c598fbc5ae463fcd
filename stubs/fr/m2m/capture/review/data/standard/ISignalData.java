// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.standard;

import java.util.List;

public interface ISignalData {

	float getStartTime();

	float getEndTime();

	float getValue(float time);

	List<ISampleData> getSamples();

	ISignalData limit(float startTime, float endTime);

	int getNbPoint();

	float getSampleValue(int sampleIndex);

	float getSampleTime(int sampleIndex);

	ISampleData getPreviousSample(float time);

	ISampleData getNextSample(float time);
}
