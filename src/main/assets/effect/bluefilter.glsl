precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float intensity;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(mix(c.rgb, c.rgb * vec3(0.8, 0.9, 1.3), intensity), c.a);
}
