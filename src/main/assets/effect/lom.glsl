precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float lom_value;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float v = 1.0 - distance(v_texCoords, vec2(0.5)) * 0.9;
 vec3 k = clamp((c.rgb - 0.5) * lom_value + 0.5, 0.0, 1.0);
 gl_FragColor = vec4(k * v, c.a);
}
