/*
 * Describes what one gate of a burst recorded and hands out accessors for that data. Availability
 * comes from the gate model's save flags. Each accessor is created anew on every call and is given
 * the burst index and gate index.
 */
package fr.m2m.acquire.captureapi.gate;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.dataaccess.PeakDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.SignalDataAccess;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.gate.IGateRecording;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public class AcquireGateRecording implements IGateRecording
{
	private final AcquireAcquisition acquisition;
	private final IM2kData.IRafale.IParametresGeneraux.IPorte		model;
	private final IM2kData.IRafale		rafale;
	private final AcquireGate acqGate;
	
	public AcquireGateRecording(AcquireAcquisition acquisition, IM2kData.IRafale rafale, IM2kData.IRafale.IParametresGeneraux.IPorte model, AcquireGate acqGate)
	{
		this.model	= model;
		this.rafale = rafale;
		this.acqGate = acqGate;
		
		this.acquisition = acquisition;
	}
	
	
	@Override
	public boolean hasPeak()
	{
		// Peak data is reported only when the gate's peak save flag is set.
		return this.model.getSaveAD();
	}
	
	@Override
	public boolean hasSignal()
	{
		// Signal data is reported only when the gate's A-scan save flag is set.
		return this.model.getSaveAscan();
	}
	
	@Override
	public Set<Integer> getCompressionFactors() {
		 // A one-element set holding the factor 0. Each iterator() call returns a fresh iterator
		 // that yields 0 once, and inherited methods such as contains work through that iterator,
		 // so contains(0) is true.
		 return new AbstractSet<Integer>()
         {
                 @Override
                 public Iterator<Integer> iterator() {
                         return new Iterator<Integer>()
                         {
                                     public int index = 0;
                                 
                                 @Override
                                 public boolean hasNext() 
                                 {
                                         return index < 1;
                                 }

                                 @Override
                                 public Integer next() 
                                 {
                                    return index++;
                                 }
                         };
                 }

                 @Override
                 public int size() 
                 {
                         return 1;
                 }
         };
	}
	
	@Override
	public IStandardPeakDataAccess createPeakDataAccess()
	{
		// Each call builds a new accessor from the acquisition plus the burst and gate indexes.
		return new PeakDataAccess(this.acquisition,this.rafale.getIndex(), this.model.getIndex());
	}
	
	@Override
	public IStandardSignalDataAccess createSignalDataAccess(int index)
	{
		// Unlike the peak accessor, the signal accessor also receives the owning AcquireGate.
		return new SignalDataAccess(this.acquisition, this.rafale.getIndex(),this.model.getIndex(), this.acqGate);
	}
}
