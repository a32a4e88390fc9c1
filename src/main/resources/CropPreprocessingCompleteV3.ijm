// Preprocesses a stack of brain slices: 8-bit, bleach correction, edges, naturalization.
// Without an open stack, an image sequence is imported first.
function stackSize() {
	if (nImages == 0) return 0;
	return nSlices;
}
if (stackSize() < 2) run("Image Sequence...");
if (stackSize() < 2) exit("A sequence of images is expected.");
run("8-bit");
call("kn.uni.cls.ops.external.MhBleachCorrectionOp.run");
run("Find Edges", "stack");
call("kn.uni.cls.ops.external.NaturalizationOp.run");
