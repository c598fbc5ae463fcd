// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.gain;

public interface IGain {

	float getAnalogicalGain();

	float getDigitalGain();

	float getAdjustmentGain();

	ITcg getTcg();

	IDac getDac();

	IDgs getDgs();

	IGainRecording getRecording();

	IBeamBalancing getBeamBalancing();
}
