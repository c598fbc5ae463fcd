/*
 * Standard salvo that adds gates, a synchronizing gate and optional TOFD settings to the salvo
 * base. setModels fills the base fields and then builds one gate per rafale gate entry, in the
 * same order, and links each gate to the gate that synchronizes it.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.gate.AcquireGate;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.SalvoSweep;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITofdSettings;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.ArrayList;
import java.util.List;

public class AcquireStandardSalvo extends AcquireSalvo implements IStandardSalvo {

	public ArrayList<IGate> listGates;
	public IGate synchronizingGate = null;
	public AcquireTofdSettings tofd;
	
	
	@Override
	public void setModels(AcquireAcquisition _root, IM2kData _rootAcquire, IM2kData.IRafale _rafSource, SalvoSweep _modelSweep, ITransducer _transducer) {
		super.setModels(_root, _rootAcquire, _rafSource, _modelSweep, _transducer);
		initStandard();
	}
	
	private void initStandard() {
		// init gates
		listGates = new ArrayList<IGate>();
		IM2kData.IRafale.IParametresGeneraux.IPorte[] portes = rafSource.getParametresGeneraux().getPortes();
		for (int i=0; i<portes.length; i++) {
			AcquireGate gate = new AcquireGate(root, portes[i], rafSource);
			listGates.add(gate);
		}
		// init synchro gates
		int synchronizingGateInt = Integer.MAX_VALUE;
		// A second pass is needed because a synchro reference can point to a gate later in the
		// list. getSynchroStart is a 1-based gate number, and 0 means no synchro gate. The lowest
		// referenced gate becomes the salvo's synchronizing gate. For example, values 0, 3, 2 link
		// position 1 to position 2 and position 2 to position 1, and the salvo's gate ends as
		// position 1.
		for (int i=0; i<portes.length; i++) {
			if (portes[i].getSynchroStart() > 0) {
				int sgi = portes[i].getSynchroStart()-1;
				if (sgi < synchronizingGateInt) {
					synchronizingGate = listGates.get(sgi);
					synchronizingGateInt = sgi;
				}
				((AcquireGate)listGates.get(i)).setSynchronizingGate(listGates.get(sgi));
			}
		}
	}

	@Override
	public List<IGate> getGates() {
		return listGates;
	}

	@Override
	public IGate getSynchroGate() {
		return synchronizingGate;
	}

	@Override
	public ITofdSettings getTofdSettings() {
		if (tofd == null) {
			// When a TOFD setting is present, at least one gate is expected; the second gate stays
			// null when there is only one.
			if (modelSweep.getTofdSetting() != null) {
				IGate firstGate = listGates.get(0);
				IGate secondGate = null;
				if (listGates.size() > 1) {
					secondGate = listGates.get(1);
				}
				tofd = new AcquireTofdSettings(modelSweep.getTofdSetting(), firstGate, secondGate);
			}
		}
		return tofd;
	}
	
	@Override
	public IStandardSalvo asStandardSalvo() {
		return this;
	}
	
	@Override
	public ESalvoType type() {
		return ESalvoType.STANDARD;
	}

}
