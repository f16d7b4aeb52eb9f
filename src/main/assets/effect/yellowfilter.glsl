precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float yellow_red;
uniform float yellow_green;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(c.r * yellow_red, c.g * yellow_green, c.b * 0.8, c.a);
}
