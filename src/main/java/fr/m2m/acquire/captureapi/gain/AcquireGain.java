/*
 * Adapts one IRafale of the acquisition model to the IGain interface. The analogical and digital
 * gains come from its getParametresGeneraux() block, cast to float. The adjustment gain is fixed
 * at zero, and the TCG, DAC, DGS, recording and beam-balancing getters all return null.
 */
package fr.m2m.acquire.captureapi.gain;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.gain.IBeamBalancing;
import fr.m2m.capture.review.gain.IDac;
import fr.m2m.capture.review.gain.IDgs;
import fr.m2m.capture.review.gain.IGain;
import fr.m2m.capture.review.gain.IGainRecording;
import fr.m2m.capture.review.gain.ITcg;

public class AcquireGain implements IGain
{
	/**
	 * The only source for every getter; no value is cached, so each call reads it again.
	 */
	private final IM2kData.IRafale	rafSource;
	
	public AcquireGain(IM2kData.IRafale rafSource)
	{
		this.rafSource	= rafSource;
	}
	
	@Override
	public float	getAnalogicalGain()
	{
		return (float) this.rafSource.getParametresGeneraux().getGainBalayage();
	}
	
	@Override
	public float	getDigitalGain()
	{
		return (float) this.rafSource.getParametresGeneraux().getGainNumerique();
	}
	
	@Override
	public float	getAdjustmentGain()
	{
		return 0;
	}
	
	@Override
	public ITcg getTcg()
	{
		return null;
	}
	
	@Override
	public IDac	getDac()
	{
		return null;
	}
	
	@Override
	public IDgs	getDgs()
	{
		return null;
	}
	
	@Override
	public IGainRecording getRecording() {
		return null;
	}
	
	@Override
	public IBeamBalancing getBeamBalancing() {
		return null;
	}

}
