precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float temp;

void main()
{
 gl_FragColor = texture2D(u_texture, vec2(0.5 - abs(v_texCoords.x - 0.5), v_texCoords.y));
}
