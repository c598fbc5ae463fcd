/*
 * Adapts one gate definition of a burst to the review gate API, acting as gate, range and
 * threshold at once, so getThreshold and getRange hand back this same object. The constructor
 * decodes the mode code once into a threshold type, while detection mode, times and threshold
 * levels are read from the model on every call. Start time depends on whether a synchronizing gate
 * is set, so setSynchronizingGate must be called before times are read for them to reflect it.
 */
package fr.m2m.acquire.captureapi.gate;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.EThresholdType;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.gate.ISoundpathRange;
import fr.m2m.capture.review.gate.IThreshold;

public class AcquireGate implements IGate, ISoundpathRange, IThreshold
{
	private final IM2kData.IRafale.IParametresGeneraux.IPorte	model;
	/**
	 * Burst that owns the gate; supplies the digitization delay used by getStartTime.
	 */
	private final IM2kData.IRafale	root;
	
	/**
	 * Read by both threshold getters to decide which side reads as zero.
	 */
	private EThresholdType thType;
	private final AcquireAcquisition acquisition;
	
	public AcquireGate(AcquireAcquisition acquisition, IM2kData.IRafale.IParametresGeneraux.IPorte model, IM2kData.IRafale root)
	{
		this.model	= model;
		this.root	= root;
		this.acquisition = acquisition;
		
		// get threshold type
		final int mode	= model.getMode();
		// Codes 12 and above are absolute whatever the sign of the height.
		if( mode >= 0xC )
		{
			this.thType	= EThresholdType.ABSOLUTE;
			return;
		}
		switch( mode )
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
			// The sign of the first height picks the polarity: a height of -250 gives NEGATIVE,
			// while 0 or above gives POSITIVE.
			if( model.getHauteurs(0) >= 0 )
				this.thType	= EThresholdType.POSITIVE;
			else
				this.thType	= EThresholdType.NEGATIVE;
			break;
		
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			this.thType	= EThresholdType.ABSOLUTE;
			break;
		
		default:
			// negative mode: threshold type stays unset
			break;
		}
		
		
	}
	
	@Override
	public String getName()
	{
		return this.model.getNom();
	}
	
	@Override
	public String getName(ELang lang)
	{
		return this.model.getNom();
	}
	
	
	@Override
	public IColorMap getSignalValueColorMap()
	{
		return null;
	}

	@Override
	public IColorMap getSignalTimeColorMap()
	{
		return null;
	}
	
	@Override
	public IColorMap getSignalDepthColorMap()
	{
		return null;
	}
	
	@Override
	public IGateRecording getRecording() {
		// A new recording is built on each call, sharing this gate's model and burst.
		return new AcquireGateRecording(this.acquisition, this.root, this.model, this);
	}

	@Override
	public EDetectionMode getDetectionMode()
	{
		final int mode = this.model.getMode();
		// Codes below 12 map in pairs, n and n+8, onto one detection mode: 9 gives FIRST_PEAK like
		// 1. Codes 4 to 7 are rejected.
		if(mode < 0xC)
            switch(mode)
            {
	            case 0:
	            case 8:
                return EDetectionMode.MAX_PEAK;

	            case 3:
	            case 11:
                return EDetectionMode.LAST_PEAK;

	            case 1:
	            case 9:
                return EDetectionMode.FIRST_PEAK;

	            case 2:
	            case 10:
                return EDetectionMode.FIRST_THRESHOLD;
	
	            case 4:
	            case 5:
	            case 6:
	            case 7:
	                throw new UnsupportedOperationException("Gate mode not supported");
            }
        else
            switch(mode - 12)
            {
	            case 0:
                return EDetectionMode.MAX_PEAK;

	            case 1:
                return EDetectionMode.FIRST_PEAK;
            }
        throw new UnsupportedOperationException("Gate mode not supported");
	}

	@Override
	public IThreshold	getThreshold()
	{
		return this;
	}
	
	@Override
	public IRange getRange() {
		return this;
	}

	/**
	 * Null until setSynchronizingGate is called; its presence changes getStartTime.
	 */
	private IGate synchro = null;
    
	public void setSynchronizingGate(IGate synchro) {
		this.synchro = synchro;
		
	}

	@Override
	public IGate getSynchronizingGate() {
	        return this.synchro;
	}
	
	@Override
	public double getStartTime() {
		
		double debuts = this.model.getDebuts(0);
		
		// Without a synchronizing gate the burst's digitization delay is added: start 10 with
		// delay 3 gives 13. With one, the raw start is returned.
		if(this.synchro == null)
			debuts =  debuts + this.root.getParametresGeneraux().getRetardNumerisation();
        
        return debuts;
	}

	@Override
	public double getEndTime() 
	{
		// Built on the resolved start, so the delay rule moves both ends of the gate.
		return getStartTime() + this.model.getLargeurs(0);
	}

	@Override
	public double getPositiveValue()
	{
		// Heights are in hundredths, so 250 gives 2.5. The side opposite the threshold type reads
		// 0; with an unset type both sides return the magnitude.
		if(this.thType == EThresholdType.NEGATIVE)
			return 0d;
		else
		 return Math.abs( this.model.getHauteurs(0) / 100d );
	}

	@Override
	public double getNegativeValue() {
		
		if(this.thType == EThresholdType.POSITIVE)
			return 0d;
		else
		return -Math.abs( this.model.getHauteurs(0) / 100d );
	}

	@Override
	public EThresholdType getThresholdType() {
		return this.thType;
	}
	
}
