# Writes the content server's test audio: data/audio/one.wav, a 20 s 440 Hz tone (8 kHz, mono,
# G.711 mu-law, as telephone audio is). Run from stubs/server.
import math, struct

def ulaw(sample):
    sign = 0x80 if sample < 0 else 0
    sample = min(abs(sample), 32635) + 0x84
    exponent = min(max((sample >> 7).bit_length() - 1, 0), 7)
    mantissa = (sample >> (exponent + 3)) & 0x0F
    return ~(sign | (exponent << 4) | mantissa) & 0xFF

rate, seconds = 8000, 20
data = bytes(ulaw(int(8000 * math.sin(2 * math.pi * 440 * i / rate))) for i in range(rate * seconds))
fmt = struct.pack("<HHIIHHH", 7, 1, rate, rate, 1, 8, 0)
body = b"WAVE" + b"fmt " + struct.pack("<I", len(fmt)) + fmt + b"fact" + struct.pack("<II", 4, len(data)) + b"data" + struct.pack("<I", len(data)) + data
with open("data/audio/one.wav", "wb") as out:
    out.write(b"RIFF" + struct.pack("<I", len(body)) + body)
