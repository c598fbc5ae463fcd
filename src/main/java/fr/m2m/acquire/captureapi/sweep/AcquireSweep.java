/*
 * Wraps one salvo sweep and its rafale data as an ISweep. The constructor stores the acquisition
 * root, the sweep description and the rafale, then builds the type-specific view that matches the
 * numeric sweep type. It then creates one AcquireShot per tir of every sequence. Sectorial and
 * compound sweeps supply a start angle and a step that set the shot angles, while linear and
 * custom sweeps leave every shot angle at zero. Each as* accessor returns its view only when the
 * stored type matches.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.SalvoSweep;
import fr.m2m.capture.review.sweep.ESweepType;
import fr.m2m.capture.review.sweep.ICompoundSweep;
import fr.m2m.capture.review.sweep.ICustomSweep;
import fr.m2m.capture.review.sweep.ILinearSweep;
import fr.m2m.capture.review.sweep.ISectorialSweep;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialisation of a sweep for a salvo: Contains all the shots of the sweep.
 */
public class AcquireSweep implements ISweep {

	/**
	 * Holds shots in sequence order, then tir order; initShots fills it once and getShots returns
	 * this same list.
	 */
	private final ArrayList<IShot>	listShot = new ArrayList<>();
	private final SalvoSweep		sweep;
	private final IM2kData.IRafale	rafale;
	private final AcquireAcquisition	root;
	private AcquireLinearSweep		linearSweep;
	private AcquireSectorialSweep	sectorialSweep;
	private AcquireCompoundSweep	compoundSweep;
	private AcquireCustomSweep		customSweep;
	private ESweepType				sweepType;

	public AcquireSweep(final AcquireAcquisition root, final SalvoSweep sweep, final IM2kData.IRafale rafale) {
		this.root = root;
		this.sweep = sweep;
		this.rafale = rafale;
		// init runs only after all three fields are set, because it reads sweep and rafale and
		// passes this and root to the sub-sweeps and shots.
		init();
	}

	@Override
	public EWaveType getWaveType() {
		final int waveType = sweep.getWaveType();
		// Code 0 maps to LW and 1 to SW; any other code, such as 2, throws a RuntimeException on
		// every call.
		if (waveType == 0) {
			return EWaveType.LW;
		} else if (waveType == 1) {
			return EWaveType.SW;
		} else {
			throw new RuntimeException("Unsupported wave type : " + waveType);
		}
	}

	/**
	 * @return List of Shot that compose a sweep
	 */
	@Override
	public List<IShot> getShots() {
		return listShot;
	}

	/**
	 * @return Return the type of the sweep
	 */
	@Override
	public ESweepType type() {
		return sweepType;
	}

	/**
	 * 
	 * Initialize the angle and others informations specific to a sweep (with angle). Launch the initialization of the shot that composed the sweep.
	 * 
	 */
	private void init() {

		double initialAngle = 0;
		double angleStep = 0;

		// Type codes are 1 linear, 0 sectorial, 3 custom and 2 compound. Any other code leaves
		// sweepType null and builds no view, but shots are still created with angle 0.
		final int type = sweep.getType();

		if (type == 1) {
			sweepType = ESweepType.LINEAR;
			linearSweep = new AcquireLinearSweep(this, sweep.getLinearSweep());
		}

		if (type == 0) {
			sweepType = ESweepType.SECTORIAL;
			sectorialSweep = new AcquireSectorialSweep(this, sweep.getSectorialSweep());
			initialAngle = sectorialSweep.getInitialAngle();
			angleStep = sectorialSweep.getAngleStep();
		}

		if (type == 3) {
			sweepType = ESweepType.CUSTOM;
			customSweep = new AcquireCustomSweep(this, sweep.getCustomSweep());

		}

		if (type == 2) {
			sweepType = ESweepType.COMPOUND;
			compoundSweep = new AcquireCompoundSweep(this, sweep.getCompoundSweep());
			initialAngle = compoundSweep.getInitialAngle();
			angleStep = compoundSweep.getAngleStep();
		}

		initShots(initialAngle, angleStep);
	}

	private void initShots(final double initialAngle, final double angleStep) {
		for (int i = 0; i < rafale.getSequencesLength(); i++) {
			final IM2kData.IRafale.ISequence sequence = rafale.getSequences(i);
			// The angle restarts for each sequence. For example, a start of 30 and a step of 2
			// give 30, 32 and 34 for three tirs in every sequence.
			double angle = initialAngle;
			for (int j = 0; j < sequence.getTirsLength(); j++) {
				final IM2kData.IRafale.ISequence.ITir tir = sequence.getTirs(j);
				final AcquireShot shot = new AcquireShot(root, this, rafale, tir);
				shot.setAngle(angle);
				angle += angleStep;
				listShot.add(shot);
			}
		}

	}

	/**
	 * 
	 * @return Interface Generic Sectorial Sweep sweep
	 * 
	 */
	@Override
	public ISectorialSweep asSectorial() {
		// Returns null for any other sweep type; the other as* methods follow the same rule.
		if (sweepType == ESweepType.SECTORIAL) {
			return sectorialSweep;
		}
		return null;
	}

	@Override
	public ILinearSweep asLinear() {
		if (sweepType == ESweepType.LINEAR) {
			return linearSweep;
		}
		return null;
	}

	@Override
	public ICompoundSweep asCompound() {
		if (sweepType == ESweepType.COMPOUND) {
			return compoundSweep;
		}
		return null;
	}

	@Override
	public ICustomSweep asCustom() {
		if (sweepType == ESweepType.CUSTOM) {
			return customSweep;
		}
		return null;
	}
}
