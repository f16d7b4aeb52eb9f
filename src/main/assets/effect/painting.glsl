precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float temp;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(floor(c.rgb * 6.0 + 0.5) / 6.0, c.a);
}
