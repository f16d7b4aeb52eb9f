precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float intensity;

void main()
{
 vec2 cells = vec2(64.0);
 gl_FragColor = texture2D(u_texture, (floor(v_texCoords * cells) + 0.5) / cells);
}
