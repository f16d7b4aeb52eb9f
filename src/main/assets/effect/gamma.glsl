precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float gamma;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(pow(c.rgb, vec3(gamma * 2.0)), c.a);
}
