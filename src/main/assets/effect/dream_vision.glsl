precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float intensity;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 vec3 soft = sqrt(c.rgb);
 gl_FragColor = vec4(mix(c.rgb, soft * vec3(1.0, 0.9, 1.1), 0.6), c.a);
}
