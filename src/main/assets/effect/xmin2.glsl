precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float change_xmin2;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(c.r, c.g * (0.7 + change_xmin2 * 0.3), c.b * (1.3 - change_xmin2 * 0.3), c.a);
}
