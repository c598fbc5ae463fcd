package fr.m2m.acquire.captureapi.scanner;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.scanner.IScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link IScanner} interface for Acquire.
 */
public abstract class AcquireScanner implements IScanner {

  /** Mechanic parameters model from Acquire */
  public IM2kData.IParametresMecanique model;
  /** Acquisition parameters model from Acquire */
  public IM2kData.IAcquisition acquisition;
  /** List of encoded axis */
  public List<IEncodedAxis> listCoder;

  /**
   * Instantiates a new acquire scanner.
   *
   * @param data
   *          the data from Acquire module
   */
  public AcquireScanner(IM2kData data) {
    model = data.getParametresMecanique();
    acquisition = data.getAcquisition();

  }

  @Override
  public String getName() {
    if (model.getRobotDescription() != null) {
      return model.getRobotDescription();
    } else {
      return "Acquire Scanner";
    }
  }

  @Override
  public List<IEncodedAxis> getEncodedAxis() {
    //The encoded axes are guessed from the trajectories
    if (listCoder == null) {
      listCoder = new ArrayList<IEncodedAxis>();
      //Get the main and secondary axis of the acquisition
      String axe = model.getTrajectoires(acquisition.getTrajPrimaire()).getAxe();
      String secondaryAxe = null;
      if (acquisition.getHasTrajSecondaire()) {
        secondaryAxe = model.getTrajectoires(acquisition.getTrajSecondaire()).getAxe();
      }
      //Parse the list of encoded axis
      IM2kData.IParametresMecanique.ICoder[] coders = model.getCoders();
      for (IM2kData.IParametresMecanique.ICoder coder : coders) {
        //Compare the name of the encoded axis with the main axis, if found => axis at input 0
        if (coder.getName().equals(axe)) {
          listCoder.add(new AcquireEncodedAxis(coder, 0));
          break;
        }
      }
      if (secondaryAxe != null) {
        for (IM2kData.IParametresMecanique.ICoder coder : coders) {
          //Compare the name of the encoded axis with the secondary axis, if found => axis at input 1
          if (coder.getName().equals(secondaryAxe)) {
            listCoder.add(new AcquireEncodedAxis(coder, 1));
            break;
          }
        }
      }
    }
    return listCoder;
  }

}
