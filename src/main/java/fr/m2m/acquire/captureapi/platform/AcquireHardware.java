/*
 * Describes the acquiring device to IHardware from an IM2kData model. The serial number and the
 * product type both take the device type from getAcquisition() and fall back to getTypeAppareil()
 * when it is negative. The product type then picks a PANTHER variant from that type and the
 * channel count. The revision is fixed at "A" and no calibration date is given.
 */
package fr.m2m.acquire.captureapi.platform;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.review.platform.IHardware;

import java.util.Date;

public class AcquireHardware implements IHardware
{
	public IM2kData model;
	
	public AcquireHardware(IM2kData model)
	{
		this.model = model;
	}
	
	@Override
	public String	getSerialNumber()
	{
		// A negative serial in the acquisition record makes the model-level getNumAppareil() be
		// used instead.
		int serial = this.model.getAcquisition().getDeviceSerial();
		if (serial<0)
			serial = this.model.getNumAppareil();
		
		int type = this.model.getAcquisition().getDeviceType();
		if (type<0)
			type = this.model.getTypeAppareil();
		
		String constructor;
		
		// device type codes
		switch(type)
		{
		case 12:
		case 13:
			constructor = "MultiX++";
			break;
		case 17:
			constructor = "Pocket";
			break;
		case 19:
		case 20:
		case 21:
			constructor = "PANTHER";
			break;
		default:
			constructor = "PANTHER";
		}
		// Example: type 17 with serial 42 gives "Pocket-42", and any type not listed gets the
		// "PANTHER" prefix.
		return constructor + "-" + serial;
	}
	
	@Override
	public EProductType getProductType()
	{
		int type = this.model.getAcquisition().getDeviceType();
		if (type<0)
			type = this.model.getTypeAppareil();
		
		// The channel count has no fallback; 0 or an unlisted count gives each type's default
		// variant.
		int nbVoies = this.model.getAcquisition().getDeviceNbVoies();
		
		switch(type)
		{
		case 20:
			switch(nbVoies)
			{
			case 16:
				return EProductType.PANTHER_16x64;
			case 32:
				return EProductType.PANTHER_32x128;
			case 64:
				return EProductType.PANTHER_64x256;
			case 0:
			default:
				return EProductType.PANTHER_32x128;
			}
		case 21:
			switch(nbVoies)
			{
			case 32:
				return EProductType.PANTHER_32x64;
			case 64:
			case 0:
				return EProductType.PANTHER_64x128;
			case 128:
				return EProductType.PANTHER_128x256;
			default:
				return EProductType.PANTHER_64x128;
			}
		case 19:
			switch(nbVoies)
			{
			case 64:
				return EProductType.PANTHER_64x64;
			case 128:
			case 0:
				return EProductType.PANTHER_128x128;
			case 256:
				return EProductType.PANTHER_256x256;
			default:
				return EProductType.PANTHER_128x128;
			}
		}
		
		// Reached by every type other than 19, 20 and 21.
		return EProductType.PANTHER_128x128;
	}
	
	@Override
	public String	getProductRevision()
	{
		return "A";
	}
	
	@Override
	public Date	getCalibrationDate()
	{
		return null;
	}
}
