// Turns the preprocessed stack into a mask: threshold, close in 3D, fill holes.
setThreshold(0, 8);
setOption("BlackBackground", true);
run("Convert to Mask", "background=Dark black");
call("kn.uni.cls.ops.external.Process3dOp.dilate");
call("kn.uni.cls.ops.external.Process3dOp.erode");
run("Fill Holes", "stack");
