/*
 * Adapts a TofdSetting model and two gates to the ITofdSettings interface. The four numeric values
 * are read from the model again on every call. The lateral-wave and back-wall gates are the
 * instances given at construction, returned unchanged.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.capturemodel.TofdSetting;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ITofdSettings;

public class AcquireTofdSettings implements ITofdSettings {
	private final TofdSetting model;
	private final IGate gateLateral;
	private final IGate gateBackWall;
	
	/**
	 * No argument is checked. A null model only fails when a numeric getter is called, and a null
	 * gate is returned as it is.
	 */
	public AcquireTofdSettings(TofdSetting model, IGate gateLateral, IGate gateBackWall){
		this.model = model;
		this.gateLateral = gateLateral;
		this.gateBackWall = gateBackWall;
	}
	
	@Override
	public double getPcs() {
		return this.model.getPcs();
	}

	@Override
	public double getTimeDelay() {
		return this.model.getTimeDelay();
	}

	@Override
	public double getLateralWaveTime() {
		return this.model.getLateralWaveTime();
	}

	@Override
	public double getBackWallEchoTime() {
		return this.model.getBackWallEchoTime();
	}

	@Override
	public IGate getLateralWaveGate() {
		return this.gateLateral;
	}

	@Override
	public IGate getBackWallEchoGate() {
		return this.gateBackWall;
	}

}
