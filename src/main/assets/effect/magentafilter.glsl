precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float magenta_red;
uniform float magenta_blue;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(c.r * (0.6 + magenta_red), c.g * 0.8, c.b * (0.6 + magenta_blue), c.a);
}
