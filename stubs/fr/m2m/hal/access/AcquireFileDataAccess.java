// Stand-in for M2M's HAL (fr.m2m.hal.access), the reader of an acquisition's binary frames (acq_files/), not available here.
// acq_files/ holds one frame per trigger, one after another across its files taken in name order, little-endian:
// the main and second axis positions (two doubles), then each salvo's blocks as initUsData lays them out.
package fr.m2m.hal.access;

import fr.m2m.capture.modelacqui.IAcquiInfo;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AcquireFileDataAccess {

	private static final int POSITIONS_SIZE = 16;

	private File[] files;
	private long binDataSize;
	private int frameSize;
	/** Each block's address and size in a frame, by kind and indices. */
	private final Map<String, int[]> blocks = new HashMap<>();

	public static ByteBuffer allocateBufferNative(int capacity) {
		return ByteBuffer.allocateDirect(capacity).order(ByteOrder.LITTLE_ENDIAN);
	}

	public void open(String path) throws IOException {
		files = new File(path).listFiles(File::isFile);
		if (files == null) {
			throw new IOException("No acquisition data folder: " + path);
		}
		Arrays.sort(files);
		for (File file : files) {
			binDataSize += file.length();
		}
	}

	/** Lays out a frame: for each salvo in turn, its blocks by its type. */
	public void initUsData(IAcquiInfo.IRafale[] rafales) throws IOException {
		blocks.clear();
		frameSize = POSITIONS_SIZE;
		for (int salvo = 0; salvo < rafales.length; salvo++) {
			IAcquiInfo.IRafale rafale = rafales[salvo];
			switch (rafale.getTypeReglage()) {
			case 0:
				for (int shot = 0; shot < rafale.getShotCount(); shot++) {
					for (int gate = 0; gate < rafale.getGateCount(); gate++) {
						if (rafale.getSaveAD(gate)) {
							add(4, "peak", salvo, shot, gate);
						}
						if (rafale.getSaveAscan(gate)) {
							add(2 * rafale.getAscanSampleCount(gate), "ascan", salvo, shot, gate);
						}
					}
				}
				break;
			case 6:
				add(4 * rafale.getTfmWidthPt() * rafale.getTfmHeightPt(), "image", salvo, 0);
				add(8 * rafale.getTfmWidthPt(), "hecho", salvo, 0);
				add(8 * rafale.getTfmHeightPt(), "vecho", salvo, 0);
				if (rafale.hasFmc()) {
					for (int shot = 0; shot < rafale.getShotCount(); shot++) {
						for (int reception : rafale.getReceptionChannels(shot)) {
							add(2 * rafale.getFmcSampleCount(), "fmc", salvo, rafale.getEmissionChannel(shot), reception);
						}
					}
				}
				break;
			case 7:
				add(4 * rafale.getTfmWidthPt() * rafale.getTfmHeightPt(), "image", salvo, 0);
				add(4 * rafale.getAtfmWidthPt() * rafale.getAtfmHeightPt(), "image", salvo, 1);
				add(8 * rafale.getTfmWidthPt(), "hecho", salvo, 0);
				add(8 * rafale.getTfmHeightPt(), "vecho", salvo, 0);
				add(8 * rafale.getAtfmWidthPt(), "profile", salvo, 0);
				break;
			default:
				throw new IOException("Unknown salvo type " + rafale.getTypeReglage());
			}
		}
	}

	private void add(int size, String kind, int... indices) {
		blocks.put(kind + Arrays.toString(indices), new int[] { frameSize, size });
		frameSize += size;
	}

	int address(String kind, int... indices) {
		int[] block = blocks.get(kind + Arrays.toString(indices));
		return block == null ? -1 : block[0];
	}

	int size(String kind, int... indices) {
		int[] block = blocks.get(kind + Arrays.toString(indices));
		return block == null ? 0 : block[1];
	}

	public long getBinDataSize() {
		return binDataSize;
	}

	public int getNbTriggers() {
		return (int) (binDataSize / frameSize);
	}

	public int getPeakGateDataAddress(int salvoId, int shotId, int gateId) {
		return address("peak", salvoId, shotId, gateId);
	}

	public int getPeakGateDataSize(int salvoId, int shotId, int gateId) {
		return size("peak", salvoId, shotId, gateId);
	}

	public int getAscanGateDataAddress(int salvoId, int shotId, int gateId) {
		return address("ascan", salvoId, shotId, gateId);
	}

	public int getAscanGateDataSize(int salvoId, int shotId, int gateId) {
		return size("ascan", salvoId, shotId, gateId);
	}

	public int getProfileEchoDataAddress(int salvoId, int shotId, int imageId) {
		return address("profile", salvoId, imageId);
	}

	public int getProfileEchoDataSize(int salvoId, int shotId, int imageId) {
		return size("profile", salvoId, imageId);
	}

	/** The main and second axis positions of a trigger (for a time scan, the time in s first). */
	public double[] getCoderPos(int triggerId, double[] positions) throws IOException {
		ByteBuffer buffer = allocateBufferNative(POSITIONS_SIZE);
		readData(triggerId, buffer, 0, POSITIONS_SIZE);
		return new double[] { buffer.getDouble(0), buffer.getDouble(8) };
	}

	public void readAD(int triggerId, ByteBuffer buffer, int address, int size) throws IOException {
		readData(triggerId, buffer, address, size);
	}

	/** Copies size bytes of the trigger's frame, from its address, into the buffer from its position. */
	public void readData(int triggerId, ByteBuffer buffer, long address, int size) throws IOException {
		long position = (long) triggerId * frameSize + address;
		buffer.limit(buffer.position() + size);
		for (File file : files) {
			if (buffer.hasRemaining() && position < file.length()) {
				try (FileChannel channel = FileChannel.open(file.toPath())) {
					int read;
					while (buffer.hasRemaining() && (read = channel.read(buffer, position)) > 0) {
						position += read;
					}
				}
			}
			position -= file.length();
		}
		if (buffer.hasRemaining()) {
			throw new EOFException("Trigger " + triggerId + " lies beyond the acquisition data");
		}
	}
}
