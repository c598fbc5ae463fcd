/*
 * Completes the base scan for encoded acquisitions. Main and second scan axes are built lazily by
 * matching each trajectory's axis name against the scanner's encoded axes, then cached in the two
 * public fields. Positions convert between axis values and local points using the base class's
 * axis directions. Position-dependent frames sit at the zero origin and choose axes from the first
 * salvo's mechanical/electronic scanning index rather than the controle orientation. Recordings
 * are created fresh on each call.
 */
package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.geom.GlobalPoint;
import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.acquire.captureapi.geom.Reference;
import fr.m2m.acquire.captureapi.geom.Vector;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.IScanRecording;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.transducer.ITransducer;

public class AcquireEncodedScan extends AAcquireScan implements IEncodedScan {
	/**
	 * Both fields stay null until their getter first succeeds. secondAxis stays null for good when
	 * there is no secondary trajectory.
	 */
	public IScanAxis mainAxis;
	public IScanAxis secondAxis;

	public AcquireEncodedScan(IM2kData root,
			AcquireAcquisition acquisition) {
		super(root, acquisition);
	}

	@Override
	public IScanAxis getMainAxis() {
		if(this.mainAxis == null){
			int trajPrimaireIndex = this.root.getAcquisition().getTrajPrimaire();
			
			IM2kData.IParametresMecanique.ITrajectoire trajectoire = this.root.getParametresMecanique().getTrajectoires(trajPrimaireIndex);
			
			IEncodedAxis axis = null;
			// Takes the first encoded axis whose name equals the trajectory's axis name. If none
			// matches, axis stays null and is passed to AcquireScanAxis as null.
			for(IEncodedAxis x : this.acquisition.getScanner().getEncodedAxis()){
				if(x.getName().equals(trajectoire.getAxe())){
					axis = x;
					break;
				}
			}
			
			// If getMainAxisDirection throws, nothing is cached and the next call repeats the
			// lookup.
			this.mainAxis = new AcquireScanAxis(trajectoire, axis, getMainAxisDirection());
		}
		return this.mainAxis;
	}

	@Override
	public IScanAxis getSecondAxis() {
		if(this.secondAxis == null){ 
			// Without a secondary trajectory this returns null on every call, and getPosition uses
			// that null to ignore the second position.
			if(this.root.getAcquisition().getHasTrajSecondaire()){
				int trajSecondaireIndex = this.root.getAcquisition().getTrajSecondaire();
				
				IM2kData.IParametresMecanique.ITrajectoire trajectoire = this.root.getParametresMecanique().getTrajectoires(trajSecondaireIndex);
				
				IEncodedAxis axis = null;
				for(IEncodedAxis x : this.acquisition.getScanner().getEncodedAxis()){
					if(x.getName().equals(trajectoire.getAxe())){
						axis = x;
						break;
					}
				}
				
				this.secondAxis = new AcquireScanAxis(trajectoire, axis, getSecondAxisDirection());
			}
		}
		return this.secondAxis;
	}

	@Override
	public ILocalPoint getPosition(double mainAxisPosition,
			double secondAxisPosition) {
		// Coordinates are filled by axis direction, and THETA matches none of X, Y and Z, so a
		// THETA value is dropped and left at 0. For example, on a plane with orientation 2 the
		// main axis is Y and the second X, so getPosition(12, 3) gives (3, 12, 0). The second axis
		// is written last, so it wins if both share a direction.
		double x = 0;
		double y = 0;
		double z = 0;
		
		if(getMainAxisDirection() == EAxisDirection.X){
			x = mainAxisPosition;
		}
		if(getMainAxisDirection() == EAxisDirection.Y){
			y = mainAxisPosition;
		}
		if(getMainAxisDirection() == EAxisDirection.Z){
			z = mainAxisPosition;
		}
		if(getSecondAxis() != null){
			if(getSecondAxisDirection() == EAxisDirection.X){
				x = secondAxisPosition;
			}
			if(getSecondAxisDirection() == EAxisDirection.Y){
				y = secondAxisPosition;
			}
			if(getSecondAxisDirection() == EAxisDirection.Z){
				z = secondAxisPosition;
			}
		}
		
		return new LocalPoint(x, y, z);
	}

	@Override
	public double getMainAxisProjection(ILocalPoint position) {
		// Inverse of getPosition. For (3, 12, 0) with main axis Y it returns 12. A THETA direction
		// returns 0.
		if(getMainAxisDirection() == EAxisDirection.X){
			return position.getX();
		}
		if(getMainAxisDirection() == EAxisDirection.Y){
			return position.getY();
		}
		if(getMainAxisDirection() == EAxisDirection.Z){
			return position.getZ();
		}
		return 0;
	}

	@Override
	public double getSecondAxisProjection(ILocalPoint position) {
		// Unlike getPosition, this does not check getSecondAxis, and it reads the coordinate for
		// getSecondAxisDirection even when no secondary trajectory exists.
		if(getSecondAxisDirection() == EAxisDirection.X){
			return position.getX();
		}
		if(getSecondAxisDirection() == EAxisDirection.Y){
			return position.getY();
		}
		if(getSecondAxisDirection() == EAxisDirection.Z){
			return position.getZ();
		}
		return 0;
	}

	@Override
	public IReference getGroupScanReference(double mainPosition, double secondPosition) {
		// The positions are not read, and the origin is always zero. Index 0 swaps X and Y.
		// Otherwise the first salvo's index 1 keeps the identity axes, index 2 swaps them, and any
		// other value throws. At least one salvo must exist.
		GlobalPoint globalPoint = new GlobalPoint(0, 0, 0);
		
		Vector localXVector;
		Vector localYVector;
		Vector localZVector;
		
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			//mechanical scanner
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else if (this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 1){
			localXVector = new Vector(1, 0, 0);
			localYVector = new Vector(0, 1, 0);
			localZVector = new Vector(0, 0, 1);
		} else if(this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 2){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else {
			throw new RuntimeException("unknown mechanical reference.");
		}
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public IReference getTransducerScanReference(ITransducer transducer,
			double mainPosition, double secondPosition) {
		// Builds the same frame as getGroupScanReference(double, double); the transducer and
		// positions are not read.
		GlobalPoint globalPoint = new GlobalPoint(0, 0, 0);
		
		Vector localXVector;
		Vector localYVector;
		Vector localZVector;
		
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			//mechanical scanner
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else if (this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 1){
			localXVector = new Vector(1, 0, 0);
			localYVector = new Vector(0, 1, 0);
			localZVector = new Vector(0, 0, 1);
		} else if(this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 2){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else {
			throw new RuntimeException("unknown mechanical reference.");
		}
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public IReference getTransducerScanReference(ITransducer transducer,
			double mainPosition, double secondPosition, double thirdPosition) {
		// Same frame again; the third position is not read either.
		GlobalPoint globalPoint = new GlobalPoint(0, 0, 0);
		
		Vector localXVector;
		Vector localYVector;
		Vector localZVector;
		
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			//mechanical scanner
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else if (this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 1){
			localXVector = new Vector(1, 0, 0);
			localYVector = new Vector(0, 1, 0);
			localZVector = new Vector(0, 0, 1);
		} else if(this.root.getRafales()[0].getIndiceMechanicalElectronicScanning() == 2){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else {
			throw new RuntimeException("unknown mechanical reference.");
		}
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public IScanRecording getRecording() {
		// Each call builds a new recording over the shared acquisition; nothing is cached.
		return new AcquireEncodedScanRecording(this.acquisition);
	}

}
