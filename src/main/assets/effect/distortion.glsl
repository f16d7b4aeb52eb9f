precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float temp;

void main()
{
 vec2 p = v_texCoords - 0.5;
 float r = length(p);
 gl_FragColor = texture2D(u_texture, 0.5 + p * (1.0 + temp * r * r));
}
