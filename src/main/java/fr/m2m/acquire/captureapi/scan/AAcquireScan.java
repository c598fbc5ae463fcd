/*
 * Adapts a raw acquisition record (IM2kData) and its AcquireAcquisition to the IScan view used for
 * review. It provides reference frames for the specimen, the group and each transducer, the
 * direction and sign of the main and second axes, and per-axis offsets. Each answer is read on
 * demand from the controle block cached at construction, from the acquisition's primary and
 * secondary trajectory indexes, and from the salvo (rafale) found for a transducer. Integer codes
 * in the data select axis swaps and sign flips, and codes outside the handled sets throw. The
 * class is abstract; AcquireEncodedScan adds the encoded-scan parts.
 */
package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.geom.GlobalPoint;
import fr.m2m.acquire.captureapi.geom.Reference;
import fr.m2m.acquire.captureapi.geom.Vector;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public abstract class AAcquireScan implements IScan {
	public IM2kData.IControle controle;
	public IM2kData root;
	public AcquireAcquisition acquisition;
	
	public AAcquireScan(IM2kData root,
			AcquireAcquisition acquisition) {
		this.root = root;
		this.acquisition = acquisition;
		// root must be non-null here; controle is fetched once and reused by every method below,
		// while acquisition settings are re-read from root on each call.
		this.controle = this.root.getControle();
	}

	@Override
	public IReference getSpecimenReference() {
		IM2kData.IControle.IReperePiece rp = this.controle.getReperePiece();
		
		Vector localYVector = null;
		// Even origin codes 0, 2, 4 and 6 keep local Y along +Y, and odd codes 1, 3 and 5 mirror
		// it to -Y; X and Z never change. Any other code, for example 7, throws.
		switch(rp.getTypeOrigine()){
			case 0:
			case 2:
			case 4:
			case 6:
				localYVector = new Vector(0, 1, 0);
				break;
			case 1:
			case 3:
			case 5:
				localYVector = new Vector(0, -1, 0);
				break;
			default:
				throw new RuntimeException("Specimen origine not supported");
		}
		
		GlobalPoint globalPoint = new GlobalPoint(rp.getOffsetX(), rp.getOffsetY(), rp.getOffsetZ());
		Vector localXVector = new Vector(1, 0, 0);
		Vector localZVector = new Vector(0, 0, 1);
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public IReference getGroupScanReference() {
		IM2kData.IControle.IReperePlatine rp = this.controle.getReperePlatine();
		
		// The origin always takes the scanning offset as X and the increment offset as Y with Z at
		// 0, even when the axis vectors chosen below swap X and Y.
		GlobalPoint globalPoint = new GlobalPoint(rp.getOffsetScanning(), rp.getOffsetIncrement(), 0);
		
		Vector localXVector;
		Vector localYVector;
		Vector localZVector;
		
		// A primary trajectory index of 0 swaps X and Y whatever the orientation. Otherwise
		// orientation 1 or 3 keeps the identity axes and 2 swaps them. For example, index 1 with
		// orientation 2 gives X=(0,1,0) and Y=(1,0,0), and orientation 0 throws.
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else if (this.controle.getScanningOrientation() == 1 || this.controle.getScanningOrientation() == 3){
			localXVector = new Vector(1, 0, 0);
			localYVector = new Vector(0, 1, 0);
			localZVector = new Vector(0, 0, 1);
		} else if(this.controle.getScanningOrientation() == 2){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else {
			throw new RuntimeException("unknown mechanical reference.");
		}
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public List<ITransducer> getTransducers() {
		return this.acquisition.getTransducers();
	}

	@Override
	public IReference getTransducerScanReference(ITransducer transducer) {
		IM2kData.IRafale rafale = getRafaleFromTransducer(transducer);
		IM2kData.IRafale.IRepereSonde rs = rafale.getRepereSonde();
		
		// Uses the same axis choice as getGroupScanReference, but places the origin at the salvo's
		// probe reference offsets.
		GlobalPoint globalPoint = new GlobalPoint(rs.getOffsetScanningRef(), rs.getOffsetIncrementRef(), rs.getOffsetZRef());
		
		Vector localXVector;
		Vector localYVector;
		Vector localZVector;
		
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else if (this.controle.getScanningOrientation() == 1 || this.controle.getScanningOrientation() == 3){
			localXVector = new Vector(1, 0, 0);
			localYVector = new Vector(0, 1, 0);
			localZVector = new Vector(0, 0, 1);
		} else if(this.controle.getScanningOrientation() == 2){
			localXVector = new Vector(0, 1, 0);
			localYVector = new Vector(1, 0, 0);
			localZVector = new Vector(0, 0, 1);
		} else {
			throw new RuntimeException("unknown mechanical reference.");
		}
		
		return new Reference(globalPoint, localXVector, localYVector, localZVector);
	}

	@Override
	public EAxisDirection getMainAxisDirection() {
		// Orientation code 1 maps to X, 2 to Y and 3 to THETA, and any other code throws.
		// getSecondAxisDirection, getPosition and the projections all depend on this mapping.
		switch(this.controle.getScanningOrientation()){
			case 1:
				return EAxisDirection.X;
			case 2:
				return EAxisDirection.Y;
			case 3:
				return EAxisDirection.THETA;
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public EAxisSign getMainAxisSign() {
		int trajPrimaire = this.root.getAcquisition().getTrajPrimaire();
		IM2kData.IParametresMecanique.ITrajectoire trajectoire = this.root.getParametresMecanique().getTrajectoires(trajPrimaire);
		
		// A step (pas) above 0 on the primary trajectory means POSITIVE, and a step of 0 or below
		// means NEGATIVE.
		boolean rc = trajectoire.getPas() > 0;
		
		// With orientation 2 the main axis is Y, and odd origin codes mirror Y in
		// getSpecimenReference, so the sign is inverted. For example, a step of -0.5 with
		// orientation 2 and origin 3 becomes false, then true, giving POSITIVE.
		if(this.controle.getScanningOrientation() == 2){
			switch(this.controle.getReperePiece().getTypeOrigine()){
				case 1:
				case 3:
				case 5:
					rc = !rc;
					break;
			}
		}
		
		return rc ? EAxisSign.POSITIVE : EAxisSign.NEGATIVE;
	}

	@Override
	public EAxisDirection getSecondAxisDirection() {
		// Index 0 returns X before the orientation or geometry is looked at.
		if(this.root.getAcquisition().getTrajPrimaire() == 0){
			//only mechanical scanning
			return EAxisDirection.X;
		} else {
			// On a cylinder the second axis is whichever of Y and THETA the main axis is not, and
			// an X main axis throws. On other geometries X and Y swap while THETA stays THETA.
			// getMainAxisDirection may itself throw first.
			if(this.acquisition.getSpecimen().getGeometry().type() == EGeometryType.CYLINDER){
				if(getMainAxisDirection() == EAxisDirection.Y){
					return EAxisDirection.THETA;
				} else if (getMainAxisDirection() == EAxisDirection.THETA){
					return EAxisDirection.Y;
				} else {
					throw new UnsupportedOperationException();
				}
			} else {
				if(getMainAxisDirection() == EAxisDirection.X){
					return EAxisDirection.Y;
				} else if (getMainAxisDirection() == EAxisDirection.Y){
					return EAxisDirection.X;
				} else if (getMainAxisDirection() == EAxisDirection.THETA){
					return EAxisDirection.THETA;
				} else {
					throw new UnsupportedOperationException();
				}
			}
		}
	}

	@Override
	public EAxisSign getSecondAxisSign() {
		// Mirrors getMainAxisSign with the secondary trajectory's step, but inverts for odd origin
		// codes when orientation is not 2. For example, with orientation 1 the second axis of a
		// plane is Y, which those origins mirror.
		int trajSecondaire = this.root.getAcquisition().getTrajSecondaire();
		IM2kData.IParametresMecanique.ITrajectoire trajectoire = this.root.getParametresMecanique().getTrajectoires(trajSecondaire);
		
		boolean rc = trajectoire.getPas() > 0;
		
		if(this.controle.getScanningOrientation() != 2){
			switch(this.controle.getReperePiece().getTypeOrigine()){
				case 1:
				case 3:
				case 5:
					rc = !rc;
					break;
			}
		}
		
		return rc ? EAxisSign.POSITIVE : EAxisSign.NEGATIVE;
	}

	@Override
	public double getGroupOffset(EAxisDirection direction) {
		
		// Cylinder with orientation 3 gives THETA the scanning offset and Y the increment offset.
		// Column index 2 gives them the other way round. Plane with orientation 1 maps X and Y the
		// same way, and column index 2 swaps them. Every other geometry, orientation or direction
		// falls through to 0.
		if(this.acquisition.getSpecimen().getGeometry().type() == EGeometryType.CYLINDER){
			if(this.controle.getScanningOrientation() == 3){
				if(direction == EAxisDirection.THETA){
					return this.controle.getReperePlatine().getOffsetScanning();
				} else if(direction == EAxisDirection.Y){
					return this.controle.getReperePlatine().getOffsetIncrement();
				} else {
					return 0;
				}
			} else if (this.controle.getIndiceMechanicalReferenceColonne() == 2){ 
				// = the rotation axis is connected to the increment mechanical axis
				if(direction == EAxisDirection.Y){
					return this.controle.getReperePlatine().getOffsetScanning();
				} else if(direction == EAxisDirection.THETA){
					return this.controle.getReperePlatine().getOffsetIncrement();
				} else {
					return 0;
				}
			}
		} else if(this.acquisition.getSpecimen().getGeometry().type() == EGeometryType.PLANE){
			if(this.controle.getScanningOrientation() == 1){
				if(direction == EAxisDirection.X){
					return this.controle.getReperePlatine().getOffsetScanning();
				} else if(direction == EAxisDirection.Y){
					return this.controle.getReperePlatine().getOffsetIncrement();
				} else {
					return 0;
				}
			} else if (this.controle.getIndiceMechanicalReferenceColonne() == 2){ 
				// = the rotation axis is connected to the increment mechanical axis
				if(direction == EAxisDirection.Y){
					return this.controle.getReperePlatine().getOffsetScanning();
				} else if(direction == EAxisDirection.X){
					return this.controle.getReperePlatine().getOffsetIncrement();
				} else {
					return 0;
				}
			}
		}
		return 0;
	}

	@Override
	public double getTransducerOffset(ITransducer transducer,
			EAxisDirection direction) {
		// Same branch structure as getGroupOffset, reading the probe reference offsets of the
		// transducer's salvo instead of the group offsets.
		IM2kData.IRafale rafale = getRafaleFromTransducer(transducer);
		IM2kData.IRafale.IRepereSonde rs = rafale.getRepereSonde();
		
		if(this.acquisition.getSpecimen().getGeometry().type() == EGeometryType.CYLINDER){
			if(this.controle.getScanningOrientation() == 3){
				if(direction == EAxisDirection.THETA){
					return rs.getOffsetScanningRef();
				} else if(direction == EAxisDirection.Y){
					return rs.getOffsetIncrementRef();
				} else {
					return 0;
				}
			} else if (this.controle.getIndiceMechanicalReferenceColonne() == 2){ 
				// = the rotation axis is connected to the increment mechanical axis
				if(direction == EAxisDirection.Y){
					return rs.getOffsetScanningRef();
				} else if(direction == EAxisDirection.THETA){
					return rs.getOffsetIncrementRef();
				} else {
					return 0;
				}
			}
		} else if(this.acquisition.getSpecimen().getGeometry().type() == EGeometryType.PLANE){
			if(this.controle.getScanningOrientation() == 1){
				if(direction == EAxisDirection.X){
					return rs.getOffsetScanningRef();
				} else if(direction == EAxisDirection.Y){
					return rs.getOffsetIncrementRef();
				} else {
					return 0;
				}
			} else if (this.controle.getIndiceMechanicalReferenceColonne() == 2){ 
				// = the rotation axis is connected to the increment mechanical axis
				if(direction == EAxisDirection.Y){
					return rs.getOffsetScanningRef();
				} else if(direction == EAxisDirection.X){
					return rs.getOffsetIncrementRef();
				} else {
					return 0;
				}
			}
		}
		return 0;
	}

	@Override
	public double getTransducerOrientation(ITransducer transducer) {
		IM2kData.IRafale rafale = getRafaleFromTransducer(transducer);
		IM2kData.IRafale.IRepereSonde rs = rafale.getRepereSonde();
		return rs.getRotation();
	}

	@Override
	public IGeometry getInspectedGeometry(ITransducer transducer) {
		// The transducer argument is not read, so every transducer gets the specimen geometry and
		// the face TOP below.
		return this.acquisition.getSpecimen().getGeometry();
	}

	@Override
	public EGeometryFace getInspectedFace(ITransducer transducer) {
		return EGeometryFace.TOP;
	}
	
	private IM2kData.IRafale getRafaleFromTransducer(ITransducer transducer){
		// The acquisition gives the salvo index for the transducer, which then indexes root's
		// salvo array directly. An index outside that array throws ArrayIndexOutOfBoundsException.
		int indiceRafale = this.acquisition.getIndiceSalvoFromTransducer(transducer);
		return this.root.getRafales()[indiceRafale];
	}
	
}
