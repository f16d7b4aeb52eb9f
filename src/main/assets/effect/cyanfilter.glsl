precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float cyan_green;
uniform float cyan_blue;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(c.r, c.g * cyan_green, c.b * cyan_blue, c.a);
}
