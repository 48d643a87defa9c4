// Stand-in for linc.com.amplituda.Amplituda (Amplituda, not served on Maven Central; it decodes audio
// with a native FFmpeg build). This stand-in reads only uncompressed PCM WAV (8- or 16-bit), the format
// the app's recorder writes: the duration comes from the header, and each amplitude is the loudest
// sample of its slice (1 / preferredSamplesPerSecond seconds), scaled to 0..100. Input is a local file
// path or an http(s)/file URL; it is read on the calling thread. Written from the app's calls.
package linc.com.amplituda;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import linc.com.amplituda.exceptions.AmplitudaException;

public class Amplituda {

    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<String> processAudio(String audio, Compress compress, Cache cache) {
        try {
            byte[] bytes;
            if (audio.contains("://")) {
                try (InputStream in = new URL(audio).openStream()) {
                    bytes = in.readAllBytes();
                }
            } else {
                bytes = Files.readAllBytes(new File(audio).toPath());
            }
            return new AmplitudaProcessingOutput<>(readWave(audio, bytes, compress), null);
        } catch (IOException | RuntimeException e) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Cannot process " + audio, e));
        }
    }

    private static AmplitudaResult<String> readWave(String audio, byte[] bytes, Compress compress) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || buffer.getInt(0) != 0x46464952 || buffer.getInt(8) != 0x45564157) {
            throw new IOException("Not a WAV file");
        }
        int channels = 0;
        int sampleRate = 0;
        int bits = 0;
        int position = 12;
        while (position + 8 <= bytes.length) {
            int chunkId = buffer.getInt(position);
            int chunkSize = buffer.getInt(position + 4);
            int body = position + 8;
            if (chunkId == 0x20746d66) { // "fmt "
                if (buffer.getShort(body) != 1) {
                    throw new IOException("Not PCM");
                }
                channels = buffer.getShort(body + 2);
                sampleRate = buffer.getInt(body + 4);
                bits = buffer.getShort(body + 14);
            } else if (chunkId == 0x61746164) { // "data"
                if (sampleRate <= 0 || channels <= 0 || (bits != 8 && bits != 16)) {
                    throw new IOException("Unsupported WAV format");
                }
                int frameSize = channels * bits / 8;
                int frames = Math.min(chunkSize, bytes.length - body) / frameSize;
                int framesPerSlice = Math.max(1, sampleRate / Math.max(1, compress.preferredSamplesPerSecond));
                List<Integer> amplitudes = new ArrayList<>();
                for (int start = 0; start < frames; start += framesPerSlice) {
                    int peak = 0;
                    for (int f = start; f < Math.min(frames, start + framesPerSlice); f++) {
                        int offset = body + f * frameSize;
                        int sample = bits == 16 ? Math.abs(buffer.getShort(offset)) * 100 / 32768
                                : Math.abs((bytes[offset] & 0xff) - 128) * 100 / 128;
                        peak = Math.max(peak, sample);
                    }
                    amplitudes.add(peak);
                }
                return new AmplitudaResult<>(audio, amplitudes, frames * 1000L / sampleRate);
            }
            position = body + chunkSize + (chunkSize & 1);
        }
        throw new IOException("No audio data");
    }
}
