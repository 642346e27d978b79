// Stand-in for the hmcp SDK's touch-to-stick mapping config (com.privilin.hmcp.beans.TouchesMappingConfig),
// read with JsonUtil from the x86_touches_mapper_input_device config: the stick a touch drag drives (2 left, 3 right) and how much.
package com.privilin.hmcp.beans;

public class TouchesMappingConfig {
    public int touchesMapperType;
    public float sensitivity;
}
